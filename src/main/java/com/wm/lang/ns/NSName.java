package com.wm.lang.ns;

import java.io.File;

/**
 * The name of a node: a dotted folder path and the node's own name, written "folder.sub:node".
 * Two names with the same text are equal.
 */
public class NSName {

	private final String folder;
	private final String nodeName;

	private NSName(String folder, String nodeName) {
		this.folder = folder;
		this.nodeName = nodeName;
	}

	/**
	 * Parses "folder.sub:node"; the folder ends at the first colon. A name without a colon is a
	 * node with no folder. Null gives null.
	 */
	public static NSName create(String name) {
		if (name == null)
			return null;
		int i = name.indexOf(':');
		if (i < 0)
			return new NSName("", name);
		return new NSName(name.substring(0, i), name.substring(i + 1));
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getFullName() {
		return folder.isEmpty() ? nodeName : folder + ":" + nodeName;
	}

	/**
	 * @return the node's folder under root: "demo.util:echo" gives root/demo/util/echo.
	 */
	public File getNodeDir(File root) {
		File dir = root;
		if (!folder.isEmpty()) {
			for (String part : folder.split("\\.")) {
				dir = new File(dir, part);
			}
		}
		return new File(dir, nodeName);
	}

	@Override
	public String toString() {
		return getFullName();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NSName && toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
