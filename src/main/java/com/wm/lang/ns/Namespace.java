/*
 * Declares what a concrete namespace supplies: storing, finding and deleting nodes by NSName,
 * managing packages, registering schemas, records and fields, creating services and interfaces,
 * and invoking a service. NSRecordRef.getNSRecord resolves its reference through getNode.
 */
package com.wm.lang.ns;

import com.wm.data.IData;
import com.wm.util.Values;

/**
 * A store of nodes, looked up by NSName, with the packages, services and interfaces that hold
 * them.
 */
public abstract class Namespace {

	public abstract void putNode(NSNode node);

	public abstract boolean nodeExists(NSName name);

	public abstract NSNode getNode(NSName name);

	public abstract NSPackage getPackage(String name);

	public abstract NSPackage createPackage(String name);

	public abstract NSPackage[] getAllPackages();

	public abstract boolean registerSchema(NSSchema schema) throws NSException;

	public abstract boolean registerRecord(NSRecord record) throws NSException;

	public abstract boolean registerField(NSField field) throws NSException;

	public abstract IData makeNode(NSNode node) throws NSException;

	public abstract void deleteNode(NSNode node) throws NSException;

	public abstract NSInterface getRootNode();

	public abstract NSService createService(NSPackage pkg, NSName name, NSServiceType type);

	public abstract NSInterface createInterface(NSPackage pkg, NSName name);

	/**
	 * Two invoke forms exist: one takes ordered Values and returns Values, the other takes an
	 * IData pipeline and returns IData.
	 */
	public abstract Values invoke(NSService svc, Values input) throws Exception;

	public abstract IData invoke(NSService svc, IData pipeline) throws Exception;
}
