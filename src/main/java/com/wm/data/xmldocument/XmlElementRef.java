package com.wm.data.xmldocument;

import com.wm.data.XmlDataElementTag;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSFieldRef;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSRecordRef;
import com.wm.lang.schema.conv.XmlDocumentConverter;

/**
 * XmlElementRef represents a xsd:element ref= node. 
 * 
 */
public class XmlElementRef implements XmlModelItem {

	// element name
	XmlDataElementTag name;

	// data
	int minOccur, maxOccur;
	NSField item;

	// workspace
	XmlDataWorkspace ws;

	// record-based types; if true, use a field ref
	boolean useFieldRef;

	/**
	 * Constructor
	 */
	XmlElementRef(XmlDataWorkspace ws, XmlDataElementTag eTag, int min,
			int max, boolean useFieldRef) {
		minOccur = min;
		maxOccur = max;
		this.ws = ws;
		name = eTag;
		this.useFieldRef = useFieldRef;
	}

	/**
	 * Return a field matching this reference
	 */
	public NSField getField() {
		NSName targetName = XmlDocumentConverter.getElementNSName(ws.getFolder(),
				name.getXmlNs(), name.getNcName());

		// useFieldRef picks a field reference; otherwise a record reference. Both get role 2,
		// workspace properties and the occurrences, and a new reference is built on every call.
		if (this.useFieldRef) {
			NSFieldRef fr = new NSFieldRef(ws, name.getNcName(), targetName,
					0);

			fr.setRole((byte) 2);
			ws.setProps(fr);
			fr.setMin(minOccur);
			fr.setMax(maxOccur);
			return fr;
		}

		NSRecordRef rr = new NSRecordRef(ws, name.getNcName(), targetName,
				0);

		rr.setRole((byte) 2);
		ws.setProps(rr);
		rr.setMin(minOccur);
		rr.setMax(maxOccur);
		return rr;
	}
}
