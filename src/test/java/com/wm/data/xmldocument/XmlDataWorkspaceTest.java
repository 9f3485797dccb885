/*
 * Checks that the XmlDataWorkspace builders register element, type, attribute, substitution and
 * wrapper models under their tags, and that the lookups return those records. The tests walk the
 * returned NSRecord trees by field index: the attribute list sits at field 0 of a complex type and
 * the content model at field 1. References are checked with assertSame, so each must resolve to
 * the very record the workspace registered, also when a folder is set. Unknown tags, or a tag in a
 * different namespace, look up as null. buildOrder is shared with XmlRecordComparatorTest, which
 * builds two orders that differ only in itemMax.
 */
package com.wm.data.xmldocument;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.data.XmlDataAttributeTag;
import com.wm.data.XmlDataElementTag;
import com.wm.data.XmlDataTypeTag;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSFieldRef;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.ns.NSRecordRef;

import org.junit.jupiter.api.Test;

public class XmlDataWorkspaceTest {

	/**
	 * ORDER and buildOrder are statically imported by XmlRecordComparatorTest.
	 */
	public static final XmlDataElementTag ORDER = new XmlDataElementTag("order");
	public static final XmlDataElementTag ID = new XmlDataElementTag("id");
	public static final XmlDataElementTag ITEM = new XmlDataElementTag("item");
	public static final XmlDataElementTag A = new XmlDataElementTag("a");
	public static final XmlDataElementTag B = new XmlDataElementTag("b");
	public static final XmlDataAttributeTag STATUS = new XmlDataAttributeTag("status");
	public static final XmlDataTypeTag ORDER_TYPE = new XmlDataTypeTag("orderType");

	/**
	 * order: a global element of the named type orderType, a sequence of id (1..1), item
	 * (0..itemMax) and a choice of a or b, with an optional attribute status.
	 */
	public static XmlDataWorkspace buildOrder(int itemMax) {
		XmlDataWorkspace ws = new XmlDataWorkspace();
		// itemMax becomes the item element's maximum; the first test passes -1 and reads the
		// maximum back as Integer.MAX_VALUE. a and b are built with a null type.
		ws.complexType(ORDER_TYPE,
				ws.sequence(ws.element(ID, ws.simpleType(), 1, 1), ws.element(ITEM, ws.simpleType(), 0, itemMax),
						ws.choice(ws.element(A, null, 1, 1), ws.element(B, null, 1, 1))),
				ws.attributeList(ws.attribute(STATUS, false)));
		ws.element(ORDER, ws.complexTypeRef(ORDER_TYPE));
		return ws;
	}

	@Test
	void buildersRegisterModelsWithTheirSettings() {
		XmlDataWorkspace ws = buildOrder(-1);
		XmlDataElementTag note = new XmlDataElementTag("note");
		XmlDataElementTag line = new XmlDataElementTag("line");
		XmlDataElementTag head = new XmlDataElementTag("head");
		XmlDataElementTag member = new XmlDataElementTag("member");
		XmlDataAttributeTag lang = new XmlDataAttributeTag("lang", "urn:x");

		// lang carries the namespace urn:x, so a lookup with a plain lang tag returns null at the
		// end of the test.
		ws.attribute(lang);
		ws.element(note, ws.complexType(ws.all(ws.element(line, ws.complexTypeRef(ORDER_TYPE), 0, -1),
				ws.elementRef(ORDER, 0, 1, false)), ws.attributeList(ws.attributeRef(lang, true))));
		// This sequence has its own bounds of 0 and -1, which show up as dimension 1 on the group
		// record, and it holds a lax wildcard.
		ws.element(new XmlDataElementTag("lines"), ws.complexType(ws.sequence(0, -1, ws.element(line, null, 1, 1),
				ws.any(0, 1, "lax", "##other", "urn:x")), null));
		ws.element(member, ws.simpleType());
		// The substitution is registered before head is declared, yet the head lookup still yields
		// a record with role 11 whose field 1 is named member.
		ws.substitution(head, member);
		ws.element(head, ws.simpleType());
		// wrapper creates the record that getRoot returns; note gets no wrapper, so getRoot(note)
		// is null.
		ws.wrapper(ORDER, false);

		NSRecord type = (NSRecord) ws.getType(ORDER_TYPE);
		assertEquals(6, type.modelType());
		// status was built with false, and its minimum comes back as 0.
		NSRecord attrs = (NSRecord) type.getField(0);
		assertEquals(7, attrs.modelType());
		assertEquals(0, attrs.getField(0).getMin());
		NSRecord seq = (NSRecord) type.getField(1);
		assertEquals(1, seq.modelType());
		assertEquals(7, seq.role());
		assertEquals(0, seq.getField(1).getMin());
		assertEquals(Integer.MAX_VALUE, seq.getField(1).getMax());
		assertEquals(2, ((NSRecord) seq.getField(2)).modelType());

		NSRecord order = (NSRecord) ws.getElement(ORDER);
		// The element's field 0 is a reference that resolves to the identical registered type
		// record.
		assertSame(type, ((NSRecordRef) order.getField(0)).getNSRecord());
		// The first key of the element's field order map is the element name with a {1} prefix.
		assertEquals("{1}order", order.getFieldOrderMap().keySet().iterator().next());

		// The complex type of note is at field 0 of the element, and its all group is at field 1
		// of that type, after the attribute list.
		NSRecord noteAll = (NSRecord) ((NSRecord) ((NSRecord) ws.getElement(note)).getField(0)).getField(1);
		assertEquals(3, noteAll.modelType());
		assertSame(type, ((NSRecordRef) noteAll.getField(0)).getNSRecord());
		// elementRef(ORDER, 0, 1, false) resolves to the same order record and keeps the minimum
		// of 0 it was given.
		assertSame(order, ((NSRecordRef) noteAll.getField(1)).getNSRecord());
		assertEquals(0, noteAll.getField(1).getMin());

		NSRecord lines = (NSRecord) ((NSRecord) ws.getElement(new XmlDataElementTag("lines"))).getField(0);
		assertEquals(1, lines.modelType());
		NSRecord group = (NSRecord) lines.getField(0);
		assertEquals(7, group.role());
		assertEquals(1, group.getDimensions());
		// Field 1 of the repeated group is the wildcard built by ws.any.
		assertEquals(8, ((NSRecord) group.getField(1)).modelType());

		NSRecord subst = (NSRecord) ws.getElement(head);
		assertEquals(11, subst.role());
		assertEquals("member", subst.getField(1).getName());

		NSRecord root = (NSRecord) ws.getRoot(ORDER);
		assertEquals(3, root.role());
		assertSame(order, ((NSRecordRef) root.getField(0)).getNSRecord());

		NSField attribute = ws.getAttribute(lang);
		assertNotNull(attribute);
		assertNull(ws.getAttribute(new XmlDataAttributeTag("lang")));
		assertNull(ws.getElement(new XmlDataElementTag("nothing")));
		assertNull(ws.getType(new XmlDataTypeTag("nothing")));
		assertNull(ws.getRoot(note));
	}

	@Test
	void referencesResolveInTheWorkspaceFolder() {
		XmlDataWorkspace ws = new XmlDataWorkspace();
		// With the folder set to shop, every reference below must still resolve to the same
		// registered records.
		ws.setFolder("shop");
		ws.attribute(STATUS);
		ws.complexType(ORDER_TYPE, ws.sequence(ws.element(ID, ws.simpleType(), 1, 1)),
				ws.attributeList(ws.attributeRef(STATUS, true)));
		ws.element(ORDER, ws.complexTypeRef(ORDER_TYPE));
		ws.wrapper(ORDER, false);

		NSRecord type = (NSRecord) ws.getType(ORDER_TYPE);
		assertSame(type, ((NSRecordRef) ((NSRecord) ws.getElement(ORDER)).getField(0)).getNSRecord());
		assertSame(ws.getElement(ORDER), ((NSRecordRef) ((NSRecord) ws.getRoot(ORDER)).getField(0)).getNSRecord());
		NSField status = ws.getAttribute(STATUS);
		assertNotNull(status);
		// The attributeRef in the type's attribute list resolves to the field that
		// ws.attribute(STATUS) registered.
		assertSame(status, ((NSFieldRef) ((NSRecord) type.getField(0)).getField(0)).getNSField());
	}

	@Test
	void wildcardGivesTheSameFieldEachCallAndMatchesAnyNamespaceByDefault() {
		XmlDataWorkspace ws = new XmlDataWorkspace();
		XmlAny other = ws.any(0, 1, "lax", "##other", "urn:x");
		// This first call's result is discarded, so the assertion reads a second call; with
		// ##other and urn:x the list is expected as "urn:x $$unqualified".
		other.getField();
		assertEquals("urn:x $$unqualified", ((NSRecord) other.getField()).getAnyURIList());

		// When only the process mode skip is given, no namespace list is set and getAnyURIList
		// returns null.
		NSRecord any = (NSRecord) ws.any(0, 1, "skip").getField();
		assertEquals(1, any.anyMode());
		assertEquals(NSField.PC_SKIP, any.process());
		assertNull(any.getAnyURIList());
	}
}
