package com.wm.data.xmldocument;

/**
 * Implements a simpleType. These represent the structure
 * <code><xsd:simpleType name="simpleName"/></code>
 * <br/>
 * In XML, simple types are described in Section 3.14 of the XML Schemas Details.
 * The XmlData representation is a string field.
 * <p/>
 * NOTE: simpleTypes can be anything, with limits like min, max, length, etc.
 * For the time being, we just use simple strings.
 * 
 */
public class XmlSimpleType implements XmlType, XmlContent {

	// workspace
	XmlDataWorkspace ws;

	/**
	 * Holds only the workspace; XmlElement recognizes it by type and builds a plain string field
	 * with no facets.
	 */
	XmlSimpleType(XmlDataWorkspace ws) {
		this.ws = ws;
	}


}
