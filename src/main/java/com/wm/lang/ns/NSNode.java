package com.wm.lang.ns;

/**
 * A node of a Namespace, known there by its NSName.
 */
public class NSNode {

	protected Namespace ns;
	protected NSName nsName;
	/** Set once the node is put into its namespace. */
	boolean registered;

	protected NSNode(Namespace ns) {
		this.ns = ns;
	}

	public NSName getNSName() {
		return nsName;
	}

	public void setNSName(NSName name) {
		this.nsName = name;
	}

	/**
	 * Marks the node as held by its namespace; the namespace calls this when it stores the node.
	 */
	public void register() {
		registered = true;
	}
}
