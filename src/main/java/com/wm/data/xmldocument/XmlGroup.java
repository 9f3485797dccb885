package com.wm.data.xmldocument;

import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSRecord;

/**
 * Abstract class used as superclass for constructors that group elements, etc.
 * Examples are XmlSequence, XmlChoice, XmlAll
 * These represent the structure
 * <dm modelType=..
 * 			min=.. max=..>
 * <code><br/>
 * . . . . . . .(all sorts of nodes...)<br/>
 * <br/>
 * </code> </dm>
 * In XML, described in Section 3.8.2 of the XML Schema Details.
 */
public abstract class XmlGroup implements XmlModelItem, XmlContent {

	// bounds
	int min, max;

	// workspace
	XmlDataWorkspace ws;

	// models
	XmlModelItem[] items;

	/**
	 * Constructor
	 */
	protected XmlGroup(XmlDataWorkspace ns, int min, int max,
			XmlModelItem... items) {
		this.min = min;
		this.max = max;
		this.ws = ns;
		this.items = items;
	}

	/**
	 * Build a data model "empty" 
	 */
	protected NSRecord getRecord() {
		// Dimension 1 when the group repeats: max 3 and -1 ('unlimited') give 1, max 1 gives 0.
		NSRecord rec = new NSRecord(ws, "*group", max > 1 || max < 0 ? 1
				: 0);

		rec.setMax(max);
		rec.setMin(min);
		// Items are added in declaration order, nested groups recursively; any other item type
		// throws.
		for (XmlModelItem item : items) {
			if (item instanceof XmlElement) {
				rec.addField(((XmlElement) item).getField());
			} else if (item instanceof XmlGroup) {
				rec.addField(((XmlGroup) item).getRecord());
			} else if (item instanceof XmlElementRef) {
				rec.addField(((XmlElementRef) item).getField());
			} else if (item instanceof XmlAny) {
				rec.addField(((XmlAny) item).getField());
			} else
				throw new RuntimeException("chump");
		}
		// The model type is left unset here; subclasses such as XmlSequence set it on the returned
		// record.
		ws.setProps(rec);
		return rec;
	}

	/**
	 * Set the XmlData properties with the local domain
	 */
	static void setProps(NSField f) {
		// Static variant used where no workspace domain is applied: both domains become
		// "##local##".
		f.setDocTypeDomain("##local##");
		f.setSchemaDomain("##local##");
		f.setXml(true); // important bit
		f.setNillable(false);
		if (f instanceof NSRecord) {
			((NSRecord) f).setModifiable(false);
			((NSRecord) f).setRecordType(2);
		}
	}

}
