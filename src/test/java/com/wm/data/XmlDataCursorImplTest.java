/*
 * Tests the single-level cursor over an XmlData group. It moves by tag, reads and writes repeating
 * entries by index, and reads and writes the attributes of complex values. It also covers deletion
 * and the values held inside any and substitution wrappers, each step checked against small
 * hand-built documents.
 */
package com.wm.data;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class XmlDataCursorImplTest {

	final XmlDataElementTag a = new XmlDataElementTag("a");
	final XmlDataElementTag b = new XmlDataElementTag("b");
	final XmlDataElementTag c = new XmlDataElementTag("c");
	final XmlDataElementTag d = new XmlDataElementTag("d");
	final XmlDataAttributeTag attr = new XmlDataAttributeTag("status");

	@Test
	void movesReadsInsertsAndDeletesOnOneLevel() {
		IData inner = XmlData.createGroupValue(d, "4");
		IData doc = XmlData.createGroupValue(a, "1", b, new String[] { "x", "y" }, c,
				XmlData.createComplexValue(XmlData.createAttributes(attr, "v"), inner));
		XmlDataCursor xdc = XmlData.getXmlDataCursor(doc);
		// A new cursor stands before the first entry, so a read is expected to throw
		// UnpositionedCursor.
		assertThrows(XmlDataException.UnpositionedCursor.class, () -> xdc.get());

		assertTrue(xdc.first(b));
		assertEquals(2, xdc.count());
		assertEquals("y", xdc.get(1));
		// Index -1 appends after the last item, so b's x, y becomes x, y, z.
		xdc.insertAfter("z", -1);
		assertEquals(3, xdc.count());
		assertArrayEquals(new Object[] { "x", "y", "z" }, (Object[]) xdc.get());

		assertTrue(xdc.next());
		assertEquals(c, xdc.getTag());
		assertEquals("v", xdc.getAttributeValue(attr));
		assertSame(inner, xdc.getContent());
		xdc.setAttributeValue(attr, "w");
		assertEquals("w", xdc.getAttributeValue(attr));
		assertFalse(xdc.next());
		assertEquals(c, xdc.getTag());

		assertTrue(xdc.first(a));
		// Deleting a removes its whole entry and leaves the cursor on the next entry, b. A failed
		// first search does not move it off b.
		assertTrue(xdc.delete());
		assertEquals(b, xdc.getTag());
		assertFalse(xdc.first(new XmlDataElementTag("unknown")));
		assertEquals(b, xdc.getTag());
		assertThrows(XmlDataException.IndexOutOfRange.class, () -> xdc.get(5));
	}

	@Test
	void deletingTheLastItemOfAnEntryRemovesTheEntry() {
		XmlDataCursor xdc = XmlData.getXmlDataCursor(XmlData.createGroupValue(b, new String[] { "x", "y" }, c, "3"));
		assertTrue(xdc.first(b));
		// delete(index) returns false while items remain. Only removing b's last item removes the
		// entry and moves the cursor to c.
		assertFalse(xdc.delete(0));
		assertArrayEquals(new Object[] { "y" }, (Object[]) xdc.get());
		assertTrue(xdc.delete(0));
		assertEquals(c, xdc.getTag());
		// The result tells whether an entry follows. Deleting c, the last one, gives false, sends
		// the cursor home and leaves the group empty.
		assertFalse(xdc.delete());
		assertTrue(xdc.isHome());
		assertFalse(xdc.first());
	}

	@Test
	void anyAndSubstitutionEntriesAreReadAndWrittenInsideTheirWrappers() {
		XmlDataAnyTag any = new XmlDataAnyTag();
		XmlDataSubstitutionTag head = new XmlDataSubstitutionTag("h");
		XmlDataCursor xdc = XmlData.getXmlDataCursor(XmlData.createGroupValue(any, XmlData.createAny(a, "v"), head,
				XmlData.createSubstitution(b, "s")));

		assertTrue(xdc.first(any));
		assertTrue(xdc.isAny());
		assertEquals("v", xdc.getValue());
		assertEquals(a, xdc.getValueTag());
		assertEquals(a, xdc.getAnyTag());
		// Each item of an any entry carries its own value tag, so w is added as item 1 under c
		// while item 0 keeps a.
		xdc.insertValueAfter(c, "w", 0);
		assertEquals(2, xdc.count());
		assertEquals("v", xdc.getValue(0));
		assertEquals("w", xdc.getValue(1));
		assertEquals(c, xdc.getValueTag(1));
		xdc.setValue("v2", 0);
		assertEquals("v2", xdc.getValue(0));
		assertEquals(a, xdc.getValueTag(0));

		assertTrue(xdc.next());
		assertTrue(xdc.isSubstitution());
		assertEquals("s", xdc.getValue());
		assertEquals(b, xdc.getValueTag());
		xdc.setValueTag(d);
		assertEquals(d, xdc.getValueTag());
		assertEquals("s", xdc.getValue());
	}
}
