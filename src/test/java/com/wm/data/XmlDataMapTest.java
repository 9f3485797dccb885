/*
 * Tests mapping a document through a record model. Values set by field tag are written in model
 * order, and a map created over existing data reads them back. It also checks that a choice keeps
 * one branch, and that a child with attributes is read through its content group. The order record
 * comes from buildOrder in the workspace test.
 */
package com.wm.data;

import static org.junit.jupiter.api.Assertions.*;

import static com.wm.data.xmldocument.XmlDataWorkspaceTest.*;

import com.wm.data.xmldocument.XmlDataWorkspace;
import com.wm.lang.ns.NSRecord;

import org.junit.jupiter.api.Test;

class XmlDataMapTest {

	final NSRecord order = (NSRecord) buildOrder(-1).getElement(ORDER);

	@Test
	void documentIsWrittenInModelOrderAndReadBack() {
		XmlDataMap map = XmlDataMap.create(null, order);
		// mapChild enters ORDER, so the later set and get calls address its fields. parent goes
		// back up before the data is read.
		map.mapChild(ORDER);
		map.set(ID, "42");
		map.set(ITEM, "a");
		map.insertAfter(ITEM, "b", 0);
		assertTrue(map.parent());

		XmlDataCursor xdc = XmlData.getXmlDataCursor(map.getData());
		assertTrue(xdc.first(ORDER));
		IData content = (IData) xdc.get();
		assertTrue(XmlData.equalTo(content, XmlData.createGroupValue(ID, "42", ITEM, new String[] { "a", "b" })),
				content.toString());

		XmlDataMap again = XmlDataMap.create(map.getData(), order);
		again.mapChild(ORDER);
		assertEquals("b", again.get(ITEM, 1));
		assertThrows(XmlDataException.UnknownField.class, () -> again.set(new XmlDataElementTag("nope"), "x"));
	}

	@Test
	void childLeftEmptyAndLaterFieldsAreKept() {
		XmlDataMap map = XmlDataMap.create(null, order);
		map.mapChild(ORDER);
		// Here ORDER is entered and left once with nothing set, then entered again. The fields set
		// the second time are expected to be read back.
		assertTrue(map.parent());
		map.mapChild(ORDER);
		map.set(ID, "1");
		map.setObject(ITEM, new String[] { "a" });
		assertTrue(map.parent());

		XmlDataMap again = XmlDataMap.create(map.getData(), order);
		again.mapChild(ORDER);
		assertEquals("1", again.get(ID));
		assertEquals("a", again.get(ITEM, 0));
	}

	@Test
	void choiceHoldsOnlyTheLastBranchSet() {
		XmlDataMap map = XmlDataMap.create(null, order);
		map.mapChild(ORDER);
		map.set(ID, "1");
		// The unnamed group tag enters the choice. Setting B after A replaces A, so only B is left
		// in the group.
		map.mapChild(new XmlDataGroupTag());
		map.set(A, "x");
		map.set(B, "y");
		assertNull(map.get(A));
		assertEquals("y", map.get(B));
		map.parent();
		assertTrue(XmlData.equalTo(XmlData.createGroupValue(B, "y"), map.get(new XmlDataGroupTag())));
	}

	@Test
	void childOfATypeWithAttributesIsReadThroughItsContentGroup() {
		IData doc = XmlData.createGroupValue(ORDER, XmlData.createComplexValue(XmlData.createAttributes(STATUS, "ok"),
				XmlData.createGroupValue(ID, "7")));
		XmlDataMap map = XmlDataMap.create(doc, order);
		map.mapChild(ORDER);
		assertEquals("7", map.get(ID));
	}

	@Test
	void valueTagOfAnAnyFieldIsChangedInPlace() {
		XmlDataWorkspace ws = new XmlDataWorkspace();
		XmlDataElementTag box = new XmlDataElementTag("box");
		// Models box as a required simple ID followed by an optional lax any of any namespace, so
		// the any field is written by tag.
		ws.element(box, ws.complexType(ws.sequence(ws.element(ID, ws.simpleType(), 1, 1), ws.any(0, 1, "lax", "##any")), null));
		XmlDataMap map = XmlDataMap.create(null, (NSRecord) ws.getElement(box));
		map.mapChild(box);
		XmlDataAnyTag any = new XmlDataAnyTag();
		map.set(ID, "1");
		map.setValueAndTag(any, new XmlDataElementTag("x"), "v");
		// Changes the any field's value tag from x to y, while its value v and the ID field stay
		// unchanged.
		map.setValueTag(any, new XmlDataElementTag("y"));
		assertEquals("{1}y", map.getValueTag(any).getFullName());
		assertEquals("v", map.getValue(any));
		assertEquals("1", map.get(ID));
	}
}
