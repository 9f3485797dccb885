/*
 * Holds the kind of a service and its subtype; create fixes the kind for good, while setSubtype
 * can replace the subtype afterwards.
 */
package com.wm.lang.ns;

/**
 * The kind of a service ("java", ...) and its subtype.
 */
public class NSServiceType {

	private final String type;
	private String subtype;

	private NSServiceType(String type, String subtype) {
		this.type = type;
		this.subtype = subtype;
	}

	public static NSServiceType create(String type, String subtype) {
		return new NSServiceType(type, subtype);
	}

	public String getType() {
		return type;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}
}
