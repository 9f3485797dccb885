package com.wm.lang.ns;

/**
 * A package: the unit that holds a set of namespace nodes. Only named in Namespace's signatures here.
 */
public class NSPackage extends NSNode {

	protected NSPackage(Namespace ns) {
		super(ns);
	}
}
