package com.wm.lang.schema.conv;

import com.wm.lang.ns.NSName;

/**
 * Names the nodes that XML document models are stored under. Each kind (element, type, attribute,
 * root) has a folder of its own under the given folder, and the node name is the local name, with
 * "#namespace" when there is one, so names never collide across kinds or namespaces.
 */
public class XmlDocumentConverter {

	private XmlDocumentConverter() {
	}

	public static NSName getElementNSName(String folder, String namespace, String ncName) {
		return name(folder, "elements", namespace, ncName);
	}

	public static NSName getTypeNSName(String folder, String namespace, String ncName) {
		return name(folder, "types", namespace, ncName);
	}

	public static NSName getAttributeNSName(String folder, String namespace, String ncName) {
		return name(folder, "attributes", namespace, ncName);
	}

	public static NSName getRootNSName(String folder, String namespace, String ncName) {
		return name(folder, "roots", namespace, ncName);
	}

	/**
	 * "temp", "types", "urn:a", "orderType" gives "temp.types:orderType#urn:a".
	 */
	private static NSName name(String folder, String kind, String namespace, String ncName) {
		boolean noNs = namespace == null || namespace.isEmpty();
		return NSName.create(folder + "." + kind + ":" + ncName + (noNs ? "" : "#" + namespace));
	}
}
