package com.wm.data;

/**
 * A content tag identifying a model group.
 */
public class XmlDataGroupTag extends XmlDataContentTag {

	/**
	 * The particle defaults to 1, the same value the two-argument element tag constructors pass.
	 */
	public XmlDataGroupTag() {
		this(1);
	}

	public XmlDataGroupTag(int particle) {
		// Every group tag built by these constructors has the local name "*group", which
		// XmlDataElementTag constructors refuse.
		super("*group", particle);
	}

	public XmlDataGroupTag(int particle, int capacity) {
		super("*group", particle, capacity);
	}

	private XmlDataGroupTag(boolean hidden, String fullName) {
		super(hidden, fullName);
	}

	private XmlDataGroupTag(boolean hidden, String fullName, int index) {
		super(hidden, fullName);
		this.index = index;
	}

	/**
	 * Parses the same way as XmlDataElementTag.createFromFullName. For example, "*group[0]" gives
	 * "{1}*group" with index 0.
	 */
	public static XmlDataGroupTag createFromFullName(String fullName) {
		if (fullName == null)
			return null;

		int index = -1;
		if (fullName.endsWith("]")) {
			int open = fullName.lastIndexOf("[");
			if (open >= 0) {
				String sub = fullName.substring(open + 1, fullName.length() - 1);
				index = Integer.parseInt(sub);
				fullName = fullName.substring(0, open);
			}
		}

		if (!fullName.startsWith("{"))
			fullName = "{1}" + fullName;

		if (!fullName.startsWith("{"))
			fullName = "{1}" + fullName;

		XmlDataGroupTag item = new XmlDataGroupTag(true, fullName, index);

		return item;
	}
}
