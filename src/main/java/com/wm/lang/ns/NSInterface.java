package com.wm.lang.ns;

/**
 * A folder node of a namespace. Only named in Namespace's signatures here.
 */
public class NSInterface extends NSNode {

	protected NSInterface(Namespace ns) {
		super(ns);
	}
}
