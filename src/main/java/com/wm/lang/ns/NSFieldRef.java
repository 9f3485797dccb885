package com.wm.lang.ns;

/**
 * A field that refers to another field by its NSName, resolved through its Namespace. When it
 * sets no name or no namespace of its own, it takes the target's.
 */
public class NSFieldRef extends NSField {

	NSName target;

	public NSFieldRef(Namespace ns, String name, NSName target, int dims) {
		super(ns, name, FIELD_STRING, dims);
		this.target = target;
	}

	/**
	 * @return the field the reference names, or null when its Namespace holds none.
	 */
	public NSField getNSField() {
		NSNode n = ns == null || target == null ? null : ns.getNode(target);
		return n instanceof NSField && n != this ? (NSField) n : null;
	}

	@Override
	public String getName() {
		return nameOr(getNSField());
	}

	@Override
	public String getXmlNamespace() {
		return xmlNamespaceOr(getNSField());
	}
}
