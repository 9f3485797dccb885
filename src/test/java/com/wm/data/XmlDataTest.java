/*
 * Tests the static XmlData helpers. They build and read group, attribute, complex, any and
 * substitution values, compare values, and keep namespace prefixes and instance properties per
 * element.
 */
package com.wm.data;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class XmlDataTest {

	final XmlDataElementTag a = new XmlDataElementTag("a");
	final XmlDataElementTag b = new XmlDataElementTag("b");
	final XmlDataAttributeTag attr = new XmlDataAttributeTag("status");

	/**
	 * Lists a value's keys in cursor order, separated by spaces, so a test checks both which keys
	 * exist and their order.
	 */
	static String keys(IData data) {
		StringBuilder sb = new StringBuilder();
		IDataCursor idc = data.getCursor();
		while (idc.next())
			sb.append(idc.getKey()).append(' ');
		return sb.toString().trim();
	}

	@Test
	void valuesAreBuiltAndReadBack() {
		IData group = XmlData.createGroupValue(a, "1", b, new String[] { "x", "y" });
		// Element keys carry the braced number and the name, as in {1}a, while an attribute key is
		// just its name, status.
		assertEquals("{1}a {1}b", keys(group));

		IData attrs = XmlData.createAttributes(attr, "v");
		assertEquals("status", keys(attrs));
		IData complex = XmlData.createComplexValue(attrs, group);
		assertSame(group, XmlData.getContent(complex));

		IData any = XmlData.createAny(new XmlDataElementTag("e", "urn:a"), "v");
		assertEquals("v", XmlData.getAnyValue(any));
		assertEquals("{1}e#urn:a", XmlData.getAnyValueKey(any).getFullName());

		IData subst = XmlData.createSubstitution(b, "s");
		assertEquals("s", XmlData.getSubstitutionValue(subst));

		assertTrue(XmlData.equalTo(group, XmlData.createGroupValue(a, "1", b, new String[] { "x", "y" })));
		assertFalse(XmlData.equalTo(group, XmlData.createGroupValue(a, "1", b, new String[] { "x", "z" })));
		// equalTo also fails when one side lacks an entry, not only when an item differs.
		assertFalse(XmlData.equalTo(group, XmlData.createGroupValue(a, "1")));

		assertThrows(XmlDataException.FormatError.class, () -> XmlData.createAttributes(attr));
	}

	@Test
	void setAnyValueOnSubstitutionWrapperReplacesTheInnerValue() {
		XmlDataSubstitutionTag head = new XmlDataSubstitutionTag("a");
		// A substitution head wraps element b. setAnyValue replaces only the inner value, so the
		// value key stays {1}b.
		IData wrapper = XmlData.createAny(head, b, "old");
		XmlData.setAnyValue(wrapper, "new");
		assertEquals("new", XmlData.getAnyValue(wrapper));
		assertEquals("{1}b", XmlData.getAnyValueKey(wrapper).getFullName());
	}

	@Test
	void namespacePrefixesAndInstancePropertiesAreKeptPerElement() {
		IData doc = XmlData.createGroupValue(a, "1");
		XmlData.setNamespacePrefix(doc, a, "p", "urn:p");
		assertEquals("urn:p", XmlData.getNamespacePrefixValue(doc, a, "p"));
		// Setting a prefix adds a *namespace entry ahead of a. Setting it to null removes the
		// entry again.
		assertEquals("*namespace {1}a", keys(doc));
		XmlData.setNamespacePrefix(doc, a, "p", null);
		assertNull(XmlData.getNamespacePrefixValue(doc, a, "p"));
		assertEquals("{1}a", keys(doc));

		XmlData.setInstanceProp(doc, a, "xsi:type", "t1");
		// The index picks the item of the element the property is kept for. Set on b at 1, the
		// property reads back at 1 and is absent at 0.
		XmlData.setInstanceProp(doc, b, 1, "xsi:nil", "true");
		assertEquals("t1", XmlData.getInstanceProp(doc, a, "xsi:type"));
		assertEquals("true", XmlData.getInstanceProp(doc, b, "xsi:nil", 1));
		assertNull(XmlData.getInstanceProp(doc, b, "xsi:nil", 0));
	}
}
