/*
 * Checks that XmlRecordComparator adds no message for two equal order models built separately. For
 * orders whose item maximum differs, unbounded against 5, it adds a mismatch message and then one
 * naming the item path and max.
 */
package com.wm.data.xmldocument;

import static org.junit.jupiter.api.Assertions.*;

import static com.wm.data.xmldocument.XmlDataWorkspaceTest.ORDER;
import static com.wm.data.xmldocument.XmlDataWorkspaceTest.buildOrder;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class XmlRecordComparatorTest {

	@Test
	void equalModelsGiveNoMessageAndADifferentMaximumIsNamed() {
		ArrayList<String> msgs = new ArrayList<String>();
		new XmlRecordComparator().compare(msgs, buildOrder(-1).getElement(ORDER), buildOrder(-1).getElement(ORDER));
		assertTrue(msgs.isEmpty(), msgs.toString());

		// msgs is reused but still empty, so both messages come from this comparison alone.
		new XmlRecordComparator().compare(msgs, buildOrder(-1).getElement(ORDER), buildOrder(5).getElement(ORDER));
		assertEquals(2, msgs.size(), msgs.toString());
		assertTrue(msgs.get(0).contains("does not match"));
		assertTrue(msgs.get(1).contains("/item: max()"), msgs.get(1));
	}
}
