package com.wm.lang.ns;

/**
 * A service node of a namespace. Only named in Namespace's signatures here.
 */
public class NSService extends NSNode {

	protected NSService(Namespace ns) {
		super(ns);
	}
}
