package com.wm.data.xmldocument;

import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSRecord;

import java.util.ArrayList;

/**
 * 
 * This is used to compare two fields, used for schema
 *         differencing for documents converted from XSD schemas.
 */
public class XmlRecordComparator {
	/**
	 * hdr is never reset, so one instance writes at most one header line across all compare calls.
	 */
	boolean hdr = false;
	String name1 = null, name2 = null;

   ArrayList<String> messages = null;
   
   /**
    * Constructor
    */
   public XmlRecordComparator(){}
   /**
    * Compare two XML records. Add all messages to the list.
    * @param msgs list of messages
    * @param node1 the first node
    * @param node2 the second node. Both nodes must be XmlData compatible
    */
	public void compare(ArrayList<String> msgs, NSField node1, NSField node2) {
		// msgs receives every message; it must be non-null whenever a difference or incompatible
		// node is found.
		messages = msgs;
		name1 = node1.getNSName().toString();
		name2 = node2.getNSName().toString();
		
      // quick check on the two node names and node types being the same is
		// too strict. Process each value.
		comp("", "", "getNSName()", node1.getNSName(), node2.getNSName());
		// Like the NSName check, a class-name mismatch is only recorded; comparison continues.
		comp("", "", "getClass().getName()", node1.getClass().getName(), node2
				.getClass().getName());
		if (!node1.isXml()) {
			messages.add(name1 + " is not  XmlData compatible");
			return;
		}
		if (!node2.isXml()) {
			messages.add(name2 + " is not  XmlData compatible");
			return;
		}
		compField(node1.getNCName(), node2.getNCName(), node1, node2);
	}

   /**
    * Do a comparison between two XML fields
    * @param prefix1 text to prefix to any messages from the first field
    * @param prefix2 text to prefix to any messages from the second field
    * @param field1 the first field
    * @param field2 the second field
    * @return true if the comparison was successful; messages will be
    * added to the list with the specific reasons for invalidity.
    */
	boolean compField(String prefix1, String prefix2, NSField field1,
			NSField field2) {
		// Checks are chained with &&, so after the first mismatch the remaining checks and
		// subfields of this field are skipped; each path reports only its first difference.
		boolean good = comp(prefix1, prefix2, "getName()", field1.getName(),
				field2.getName());
		// basic node stuff
		good = good
				&& comp(prefix1, prefix2, "role()", field1.role(), field2
						.role());
		good = good
				&& comp(prefix1, prefix2, "min()", field1.getMin(), field2
						.getMin());
		good = good
				&& comp(prefix1, prefix2, "max()", field1
						.getMax(), field2.getMax());
		
		if (field1 instanceof NSRecord && field2 instanceof NSRecord) {
			NSRecord r1 = (NSRecord) field1;
			NSRecord r2 = (NSRecord) field2;
			// check the modelType
			good = good
					&& comp(prefix1, prefix2, "modelType()", r1
							.modelType(), r2.modelType());
			// Records with model type 8 also compare process, anyMode and the trimmed URI lists.
			if (r1.modelType() == 8) {
				// check out process and mode
				good = good
						&& comp(prefix1, prefix2, "process()", r1.process(),
								r2.process());
				good = good
						&& comp(prefix1, prefix2, "anyMode()", r1.anyMode(), r2
								.anyMode());
				good = good
						&& comp(prefix1, prefix2, "anyURIList()", trim(r1
								.getAnyURIList()), trim(r2.getAnyURIList()));

			}
			// compare subfields
			good = good
					&& compFields(prefix1, prefix2, r1, r2);
		}
		return good;
	}

	/**
	 * Null is passed through so two missing URI lists still compare equal.
	 */
	String trim(String in) {
		if (in == null)
			return in;
		return in.trim();
	}

	boolean compFields(String prefix1, String prefix2, NSRecord rec1,
			NSRecord rec2) {
		NSField[] fields1 = rec1.getActualFields();
		NSField[] fields2 = rec2.getActualFields();
		// Fields are paired by position, so equal counts are required first; reordered fields
		// count as a mismatch.
		boolean good = comp(prefix1, prefix2, "field-count", fields1.length,
				fields2.length);

		if (!good)
			return false;
		for (int k = 0; k < fields1.length; ++k) {
			NSField af1 = fields1[k];
			NSField af2 = fields2[k];

			good = good
					&& compField(prefix1 + "/" + af1.getNCName(), prefix2
							+ "/" + af2.getNCName(), af1, af2);
		}
		return good;
	}

	/**
	 * Two nulls match; a single null never does. equals compares boxed numbers by value.
	 */
	boolean comp(String prefix1, String prefix2, String vname, Object value1,
			Object value2) {

		if (value1 == null && value2 == null)
			return true;
		if (value1 != null && value2 != null && value1.equals(value2))
			return true;
		writeItem("   " + prefix1 + ": " + vname + " <<-- " + value1
				+ " -- vs. -- " + value2 + " -->>");
		return false;
	}

	void writeItem(String item) {
		// The header goes in before the first item.
		writeHdr(name1 + " <<-- does not match -->> " + name2);
		messages.add(item);
	}

	void writeHdr(String msg) {
		if (!hdr)
			messages.add(msg);
		hdr = true;
	}
}
