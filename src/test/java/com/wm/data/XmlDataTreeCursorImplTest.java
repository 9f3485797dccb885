/*
 * Tests the tree cursor that walks an XmlData document depth first. It covers forward and backward
 * walks over every item and sibling searches that fail in place or step over unnamed groups. It
 * also covers copies that move on their own, child steps from a whole repeating value, backward
 * deletion, and inserts placed by index.
 */
package com.wm.data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

class XmlDataTreeCursorImplTest {

	static XmlDataElementTag tag(String name) {
		return new XmlDataElementTag(name);
	}

	/** a, a group holding b (two items, each with a c) and d, e (two items), f with attributes holding h. */
	static IData document() {
		IData group = XmlData.createGroupValue(tag("b"),
				new IData[] { XmlData.createGroupValue(tag("c"), "2"), XmlData.createGroupValue(tag("c"), "3") },
				tag("d"), "4");
		return XmlData.createGroupValue(tag("a"), "1", new XmlDataGroupTag(), group, tag("e"),
				new String[] { "5", "6" }, tag("f"), XmlData.createComplexValue(
						XmlData.createAttributes(new XmlDataAttributeTag("s"), "v"), XmlData.createGroupValue(tag("h"), "7")));
	}

	/**
	 * Calls the step method until it returns false and records each position as local name plus
	 * item index; b1 means the second item of b.
	 */
	static List<String> walk(XmlDataTreeCursor tc, BooleanSupplier step) {
		List<String> seen = new ArrayList<>();
		while (step.getAsBoolean())
			seen.add(tc.getTag().getNcName() + tc.currentIndex());
		return seen;
	}

	@Test
	void walksEveryItemInDocumentOrderAndBack() {
		// Each item of a repeating entry is visited before its children, so b0 and its c0 come
		// before b1 and its own c0. The group shows as *group0 ahead of its content, and f lists
		// only its content h, not its attribute.
		List<String> order = List.of("a0", "*group0", "b0", "c0", "b1", "c0", "d0", "e0", "e1", "f0", "h0");
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(document());
		assertEquals(order, walk(tc, tc::nextInOrder));

		List<String> reverse = new ArrayList<>(order);
		Collections.reverse(reverse);
		XmlDataTreeCursor back = XmlData.getXmlDataTreeCursor(document());
		// The reverse walk uses a fresh cursor from home, and its order is exactly the forward
		// order reversed.
		assertEquals(reverse, walk(back, back::previousInOrder));
	}

	@Test
	void previousInOrderFromHomeStandsOnALastLeaf() {
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(XmlData.createGroupValue(tag("a"), "1", tag("b"), "2"));
		assertEquals(List.of("b0", "a0"), walk(tc, tc::previousInOrder));
	}

	@Test
	void nextSiblingFindsALaterSiblingOrStaysPut() {
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(document());
		assertTrue(tc.first());
		assertTrue(tc.nextSibling(tag("e")));
		assertEquals("{1}e", tc.getTag().getFullName());
		assertEquals(0, tc.currentIndex());
		// a lies before e, so a search for a later a fails, and the cursor keeps e, item 0, value
		// 5.
		assertFalse(tc.nextSibling(tag("a")));
		assertEquals("{1}e", tc.getTag().getFullName());
		assertEquals(0, tc.currentIndex());
		assertEquals("5", tc.get());
	}

	@Test
	void siblingValueSearchesStepOverAGroup() {
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(document());
		assertTrue(tc.first());
		// The value searches pass over the unnamed group between a and e in both directions.
		assertTrue(tc.nextSiblingValue(tag("e")));
		assertEquals("{1}e", tc.getTag().getFullName());
		assertTrue(tc.previousSiblingValue(tag("a")));
		assertEquals("{1}a", tc.getTag().getFullName());
	}

	@Test
	void aCopyMovesAndIsDestroyedOnItsOwn() {
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(document());
		assertTrue(tc.first());
		XmlDataTreeCursor copy = tc.copyCursor();
		assertTrue(copy.next());
		copy.destroy();
		assertEquals("{1}a", tc.getTag().getFullName());
	}

	/** setValue with index -1 leaves the cursor on the whole repeating value. */
	@Test
	void childStepsFromAWholeRepeatingValue() {
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(XmlData.createGroupValue(tag("b"), "x"));
		assertTrue(tc.first());
		// With index -1 the whole array becomes the value; a string array has no child to step
		// into.
		tc.setValue(new String[] { "5", "6" }, -1);
		assertFalse(tc.lastChild());
		tc.setValue(new IData[] { IDataFactory.create(), XmlData.createGroupValue(tag("c"), "2") }, -1);
		// firstChild lands on c inside item 1, since item 0 is empty. currentIndex then reports
		// c's own index, 0.
		assertTrue(tc.firstChild());
		assertEquals(0, tc.currentIndex());
		assertEquals("2", tc.get());
	}

	@Test
	void deleteBackwardStepsToThePreviousItem() {
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(
				XmlData.createGroupValue(tag("a"), "1", tag("e"), new String[] { "5", "6" }, tag("f"), "7"));
		assertTrue(tc.last(tag("f")));
		// Deleting f lands on e1, the last item before it. After index 0 is chosen, deleting e0
		// lands on a0, since no earlier item of e remains.
		assertTrue(tc.deleteBackward());
		assertEquals("e1", tc.getTag().getNcName() + tc.currentIndex());
		tc.setIndex(0);
		assertTrue(tc.deleteBackward());
		assertEquals("a0", tc.getTag().getNcName() + tc.currentIndex());
	}

	@Test
	void insertValueAfterAddsAfterTheIndexAndMovesOntoIt() {
		XmlDataAnyTag any = new XmlDataAnyTag();
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(XmlData.createGroupValue(any, XmlData.createAny(tag("x"), "v")));
		assertTrue(tc.first(any));
		tc.insertValueAfter(tag("y"), "w", 0);
		assertEquals(1, tc.currentIndex());
		assertEquals("w", tc.getValue());
		assertEquals("{1}y", tc.getValueTag().getFullName());
		assertEquals("v", tc.getValue(0));
	}

	@Test
	void insertingAtMinusOneStandsOnTheNewItem() {
		XmlDataTreeCursor tc = XmlData.getXmlDataTreeCursor(XmlData.createGroupValue(tag("e"), new String[] { "5", "6" }));
		assertTrue(tc.first());
		tc.insertAfter("7", -1);
		assertEquals("7", tc.get());
		tc.insertValueAfter(tag("e"), "8", -1);
		assertEquals("8", tc.get());
		tc.insertBefore("4", -1);
		assertEquals("4", tc.get());
		tc.insertValueBefore(tag("e"), "3", -1);
		assertEquals("3", tc.get());
	}
}
