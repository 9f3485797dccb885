package com.wm.data.xmldocument;

import com.wm.data.XmlDataElementTag;

import java.util.HashSet;

/**
 * Implements an xsd:substitutionGroup. These represent the 
 * structure <code><xsd:substitutionGroup/></code>
 * <br/>
 * These are described in Part 1 (Structures) of the XML Schema Specification.
 */
public class XmlSubstitution  {

	XmlDataWorkspace ws;
	
	/**
	 * Constructor. The first element is the model-head element.
	 * The remaining element representes members of this substitution group.
	 */

	public XmlSubstitution(XmlDataWorkspace ws, XmlDataElementTag... list) {
		this.ws = ws;
		HashSet<String> set = new HashSet<String>();
		String headName = null;
		// The first tag is the head; later tags are members, and duplicates collapse in the set.
		// An empty list registers nothing, and a second substitution for the same head replaces
		// the earlier set. Must be built before the head element's field is.
		for(XmlDataElementTag t : list) {
			if (headName == null) {
				headName = t.getPartialName();
				ws.subs.put(headName, set);
			} else {
				set.add(t.getPartialName());
			}
		}
		
	}


}
