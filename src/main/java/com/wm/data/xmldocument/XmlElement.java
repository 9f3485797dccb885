package com.wm.data.xmldocument;

import com.wm.data.XmlDataElementTag;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSFieldRef;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSNode;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.ns.NSRecordRef;
import com.wm.lang.schema.conv.XmlDocumentConverter;

import java.util.HashSet;

/**
 * XmlElement represents an xsd:element, either global or local.
 * Element types may be simpletypes, complextypes or anyTypes (indicated
 * by a null type)
 */
public class XmlElement implements XmlModelItem {

	// element name
	XmlDataElementTag name;

	// element type (anyType if null)
	XmlType dataModel;

	// mode (GLOBAL|LOCAL)
	int mode;

	// data
	int minOccur, maxOccur;
	NSField item;

	// workspace
	XmlDataWorkspace ws;

	// record-based types; if true, use a field ref
	boolean useFieldRef;

	// options
	final static int GLOBAL = 1, LOCAL = 2;

	/**
	 * Global element.
	 */
	XmlElement(XmlDataWorkspace ws, XmlDataElementTag eTag, XmlType model) {
		// Global elements keep minOccur and maxOccur at 0; the global branch of getField never
		// applies them.
		mode = GLOBAL;
		this.name = eTag;
		this.ws = ws;
		dataModel = model;
	}

	/**
	 * Local element
	 */
	XmlElement(XmlDataWorkspace ws, XmlDataElementTag eTag, XmlType model,
			int min, int max) {
		mode = LOCAL;
		this.name = eTag;
		dataModel = model;
		minOccur = min;
		maxOccur = max;
		this.ws = ws;
	}

	/**
	 * Return a field matching this element
	 */
	public NSField getField() {
		// Local elements: a null type (anyType) or simpleType becomes a plain string field;
		// complex types become records. Nothing built here is registered.
		if (mode == LOCAL) {
			if (dataModel == null || dataModel instanceof XmlSimpleType) {
				NSField f;

				f = new NSField(ws, name.getNcName(),
						NSField.FIELD_STRING, 
						0);
				f.setMax(maxOccur);
				f.setMin(minOccur);
				f.setRole((byte) 1);
				f.setXmlNamespaceFromString(name.getXmlNs());
				ws.setProps(f);
				return f;
			}
			NSField f = null;

			// A complexTypeRef becomes a record reference to the type it names.
			if (dataModel instanceof XmlComplexTypeRef) {
				NSName targetName = ((XmlComplexTypeRef) dataModel).ref;

				f = new NSRecordRef(ws, name.getNcName(), targetName,
						0);
				ws.setProps(f);
			} else if (dataModel instanceof XmlComplexType) {
				f = ((XmlComplexType) dataModel).getField();
				f.setName(name.getNcName());
				f.setXmlNamespaceFromString(name.getXmlNs());
				ws.setProps(f);
			}
			// set occurrences, role
			f.setMax(maxOccur);
			f.setMin(minOccur);
			f.setRole((byte) 1);
			return f; // that's all we have to do
		} else if (mode != GLOBAL)
			throw new RuntimeException("chump");
		NSField f = null;

		// global
		if (dataModel == null || dataModel instanceof XmlSimpleType) {
			// The global simple field is stamped by XmlGroup.setProps with the "##local##" domain,
			// not the workspace uuid.
			f = new NSField(ws, name.getNcName(), NSField.FIELD_STRING, 0);
			f.setRole((byte) 1);
			f.setXmlNamespaceFromString(name.getXmlNs());
			XmlGroup.setProps(f);
			// NSName is set so putNode stores the field under the name getElement derives.
			f.setNSName(XmlDocumentConverter.getElementNSName(ws
					.getFolder(), name.getXmlNs(), name
					.getNcName()));
		} else {
			// an element with a complex type is marked as wrapped

			if (dataModel instanceof XmlAnyType) {
				f = ((XmlAnyType) dataModel).getField();
				f.setRole((byte) 1);
				ws.setProps(f);
				f.setName(name.getNcName());
				f.setXmlNamespaceFromString(name.getXmlNs());
				f.setNSName(XmlDocumentConverter.getElementNSName(ws
						.getFolder(), name.getXmlNs(), name
						.getNcName()));
			} else  {
				if (dataModel instanceof XmlComplexTypeRef) {
					f = ((XmlComplexTypeRef) dataModel).getField();
					f.setName(name.getNcName());
					f.setXmlNamespaceFromString(name.getXmlNs());
					ws.setProps(f);
				} else if (dataModel instanceof XmlComplexType) {
					f = ((XmlComplexType) dataModel).getField();
					f.setName(name.getNcName());
					f.setXmlNamespaceFromString(name.getXmlNs());
					ws.setProps(f);
				}
				f.setRole((byte) 1);
				((NSRecord) f).setWrapped(true);
			}

		}
		// members of a substitution group headed by this element
		HashSet<String> members = ws.subs.get(name.getPartialName());
		// Checked after f is built: a head of a substitution group returns a substitution record
		// holding f plus its members, and skips the wrapper step below.
		if (members != null && members.size() != 0) {
			// we have substitutions for this group
			String xmlns = name.getXmlNs();
			// Name is "*substitution-" plus local name, plus "#" and namespace when one is set;
			// head "a" in "urn:x" gives "*substitution-a#urn:x", and with no namespace
			// "*substitution-a".
			NSRecord rec = new NSRecord(ws, "*substitution-"
					+ name.getNcName()
					+ ((xmlns == null || xmlns.isEmpty())
						? ("") : ("#" + xmlns)),
					0);

			rec.setRole((byte) 11); // substitution group
			rec.setModelType(2);
			ws.setProps(rec);
			// Takes the element NSName, so when registered it occupies the key the head element
			// would otherwise use.
			rec.setNSName(XmlDocumentConverter.getElementNSName(ws
					.getFolder(), xmlns, name.getNcName()));
			rec.addField(f);
			// Every member must already be registered in the workspace before the head's field is
			// built, or this throws; record members get record refs, others field refs.
			for (String s : members) {
				XmlDataElementTag t = XmlDataElementTag.createFromFullName(s);
				NSName nn = XmlDocumentConverter.getElementNSName(ws
						.getFolder(), t.getXmlNs(), t.getNcName());
				NSNode n = ws.getNode(nn);
				NSRecordRef fr;

				if (n == null)
					throw new RuntimeException("aint no thing");
				else {
					if (n instanceof NSRecord) {
						fr = new NSRecordRef(ws, "", nn,
								0);
						fr.setRole((byte) 2);
						ws.setProps(fr);
						rec.addField(fr);
					} else {
						NSFieldRef frr = new NSFieldRef(ws, "", nn,
								0);

						frr.setRole((byte) 2);
						ws.setProps(frr);
						rec.addField(frr);
					}

				}
			}
			return rec;
		}
		// a record that is not marked as wrapped is returned as is;
		// a wrapped one gets an enclosing wrapper record
		if (f instanceof NSRecord) {
			NSRecord r = (NSRecord) f;
			if (!r.isWrapped())
				return r;
			NSRecord wrapper = new NSRecord(ws, f.getNCName(),
					0);

			wrapper.setRole((byte) 1);
			wrapper.setWrapper(true);
			// the wrapper needs the ns
			wrapper.setXmlNamespaceFromString(name.getXmlNs());
			wrapper.addField(f);

			ws.setProps(wrapper);
			wrapper.setNSName(XmlDocumentConverter.getElementNSName(ws
					.getFolder(), name.getXmlNs(), name
					.getNcName()));

			return wrapper;
		}
		return f;
	}


}
