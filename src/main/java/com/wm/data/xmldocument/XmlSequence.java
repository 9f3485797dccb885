package com.wm.data.xmldocument;

import com.wm.lang.ns.NSRecord;

/**
 * XmlSequence implements the xsd:sequence
 * and is part of the xsd:group constructs.
 * Data model is typically
 * <dm modelType=sq min=V max=W>
 * one or more local/global elements, groups or refs</br>
 * </dm>
 * 
 * These are described in Section 3.8.2 and 3.3.5 of the XML Schema Details. 
 * <code>&lt;sequence..&gt;</code> in <code>XmlSequence</code>;
 * <code>&lt;choice..&gt;</code> in <code>XmlChoice</code>.
 */
public class XmlSequence extends XmlGroup {

	/**
	 * Constructor
	 */
	public XmlSequence(XmlDataWorkspace ws, int min, int max,
			XmlModelItem... items) {
		super(ws, min, max, items);
	}

	/**
	 * Return a record for use in the data model
	 */
	public NSRecord getRecord() {
		NSRecord r = super.getRecord();

		// Set after the base record is built, since XmlGroup.getRecord leaves the model type
		// unset; 1 is also the value XmlWrapper uses for its sequence.
		r.setModelType(1);
		return r;
	}


}
