package com.wm.lang.ns;

/**
 * A schema node of a namespace.
 */
public class NSSchema extends NSNode {

	protected NSSchema(Namespace ns) {
		super(ns);
	}
}
