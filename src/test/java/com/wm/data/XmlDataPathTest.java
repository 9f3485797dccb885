package com.wm.data;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class XmlDataPathTest {

	@Test
	void pathWithNamespacesIsWrittenAndReadBack() {
		XmlDataContentTag[] tags = { new XmlDataElementTag("order", "urn:a"), new XmlDataElementTag("item", 2) };
		String path = XmlDataPath.getAsStringWithMap(tags);
		assertEquals(":{ns1 urn:a}/{1}ns1:order/{2}item", path);
		assertTrue(XmlDataPath.equals(tags, XmlDataPath.createFromString(path)));

		assertThrows(IllegalArgumentException.class, () -> XmlDataPath.createFromString("{1}order", ""));
	}
}
