package com.wm.data.xmldocument;

import com.wm.data.XmlDataElementTag;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.schema.conv.XmlDocumentConverter;

/**
 * Implements a wrapper. XML does not allow a top-level node to be an elementRef.
 * such top-level references are wrapped with an element. 
 *  These represent the structure
 * <code><xsd:element name=name ref=anotherFile/></code><br/>
 * <code><xsd:element name=name type=simpleOrComplexType/></code><br/>
 * or<br/>
 * <code><xsd:wrapper name=x xmlns=ns useFieldRef=TRUE/></code><br/>
 * <code><xsd:wrapper name=x useFieldRef=TRUE|FALSE /></code><br/>
 * <br/>
 * <code>useFieldRef</code> can be anything, but it typically should reflect
 * the target item's in core implementation (record or field).<br/>
 * <b>NOTE:</b> the element name should be a legal XML name since it will included in the
 * NSName.
 */
public class XmlWrapper {

	XmlDataElementTag elementName;

	// workspace
	XmlDataWorkspace ws;

	// for ref's; true means "use field refs"
	boolean useFieldRef;

	public XmlWrapper(XmlDataWorkspace ws, XmlDataElementTag eName,
			boolean useFieldRef) {
		this.elementName = eName;
		this.ws = ws;
		this.useFieldRef = useFieldRef;
	}

	/**
	 * Return a root record wrapping a reference to the element
	 */
	public NSRecord getRecord() {
		// Unnamed; the record is identified only by the root NSName set below.
		NSRecord rec = new NSRecord(ws, "",
				 0);
		ws.setProps(rec);
		// a sequence
		rec.setModelType(1);
		// we build a exactly one element
		XmlElementRef eRef = new XmlElementRef(ws, elementName, 1, 1,
				useFieldRef);

		rec.setRole((byte)3); // root
		// Exactly one reference (min 1, max 1) to the wrapped element; field or record reference
		// follows useFieldRef.
		rec.addField(eRef.getField());
		// Root NSName is derived from the current folder and the element name. Each call builds a
		// new record.
		rec.setNSName(XmlDocumentConverter.getRootNSName(ws
				.getFolder(), elementName.getXmlNs(), elementName
				.getNcName()));
		return rec;
	}


}
