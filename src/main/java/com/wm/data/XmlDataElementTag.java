/*
 * Builds content tags for named XML elements and rejects any local name that contains "*". The
 * public constructors pass the name, namespace, particle id (1 when omitted) and optional index to
 * the superclass, then check the name. createFromFullName parses a full-name string into a tag
 * through a private constructor that skips the check.
 */
package com.wm.data;

/**
 * A content tag identifying an element by local name and namespace.
 */
public class XmlDataElementTag extends XmlDataContentTag {
	public XmlDataElementTag(String localName) {
		super(localName, null, 1);

		// The check runs only after the superclass constructor has finished, and a null localName
		// throws NullPointerException here.
		if (localName.contains("*"))
			throw new IllegalArgumentException();
	}

	public XmlDataElementTag(String localName, int particleId) {
		super(localName, particleId);

		if (localName.contains("*"))
			throw new IllegalArgumentException();
	}

	public XmlDataElementTag(String localName, String namespaceName) {
		super(localName, namespaceName, 1);

		if (localName.contains("*"))
			throw new IllegalArgumentException();
	}

	public XmlDataElementTag(String localName, String namespaceName, int particleId) {
		super(localName, namespaceName, particleId);

		if (localName.contains("*"))
			throw new IllegalArgumentException();
	}

	public XmlDataElementTag(String localName, String namespaceName, int particleId, int index) {
		super(localName, namespaceName, particleId, index);

		if (localName.contains("*"))
			throw new IllegalArgumentException();
	}

	private XmlDataElementTag(boolean internal, String fullName) {
		super(internal, fullName);
	}

	private XmlDataElementTag(boolean internal, String fullName, int index) {
		super(internal, fullName);
		this.index = index;
	}

	public static XmlDataElementTag createFromFullName(String fullName) {
		if (fullName == null)
			return null;

		// -1 means no index was given; for example "{2}a[3]" yields index 3 and name "{2}a", while
		// non-numeric text between the brackets makes parseInt throw NumberFormatException.
		int index = -1;
		if (fullName.endsWith("]")) {
			int open = fullName.lastIndexOf("[");
			if (open >= 0) {
				String sub = fullName.substring(open + 1, fullName.length() - 1);
				index = Integer.parseInt(sub);
				fullName = fullName.substring(0, open);
			}
		}

		// A name without a leading brace gets the default prefix, so "a" becomes "{1}a".
		if (!fullName.startsWith("{"))
			fullName = "{1}" + fullName;

		return new XmlDataElementTag(true, fullName, index);
	}

	@Override
	public String getFullName() {
		return super.getFullName();
	}
}
