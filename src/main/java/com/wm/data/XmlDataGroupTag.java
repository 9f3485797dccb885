/*
 * Builds content tags for model groups, each with the fixed local name "*group"; the no-argument
 * constructor uses particle 1. createFromFullName reads a full-name string the same way as the
 * element tag's version and sets the index directly through a private constructor.
 */
package com.wm.data;

/**
 * A content tag identifying a model group.
 */
public class XmlDataGroupTag extends XmlDataContentTag {

	public XmlDataGroupTag() {
		this(1);
	}

	public XmlDataGroupTag(int particle) {
		super("*group", particle);
	}

	public XmlDataGroupTag(int particle, int index) {
		super("*group", particle, index);
	}

	private XmlDataGroupTag(boolean internal, String fullName) {
		super(internal, fullName);
	}

	private XmlDataGroupTag(boolean internal, String fullName, int index) {
		super(internal, fullName);
		this.index = index;
	}

	public static XmlDataGroupTag createFromFullName(String fullName) {
		if (fullName == null)
			return null;

		// A trailing "[n]" becomes the index, otherwise -1; e.g. "*group[0]" gives index 0 and
		// name "{1}*group".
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

		return new XmlDataGroupTag(true, fullName, index);
	}
}
