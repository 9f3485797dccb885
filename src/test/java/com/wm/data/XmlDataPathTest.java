/*
 * Tests writing content-tag paths as text with a namespace map and reading them back. It also
 * checks that a generated prefix avoids one already taken.
 */
package com.wm.data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class XmlDataPathTest {

	@Test
	void pathWithNamespacesIsWrittenAndReadBack() {
		XmlDataContentTag[] tags = { new XmlDataElementTag("order", "urn:a"), new XmlDataElementTag("item", 2) };
		String path = XmlDataPath.getAsStringWithMap(tags);
		// The prefix map comes first and binds ns1 to urn:a. Then each step gives the tag's braced
		// number and its name, with the prefix where the tag has a namespace.
		assertEquals(":{ns1 urn:a}/{1}ns1:order/{2}item", path);
		assertTrue(XmlDataPath.equals(tags, XmlDataPath.createFromString(path)));
		assertEquals(path, XmlDataPath.getAsStringWithMap(tags, new XmlNamespaceMap()));

		assertThrows(IllegalArgumentException.class, () -> XmlDataPath.createFromString("{1}order", ""));
	}

	@Test
	void indexedStepsWithContentAreReadBack() {
		XmlDataContentTag[] tags = { new XmlDataElementTag("order", "urn:a", 1, 2),
				new XmlDataAnyTag(1, 0, new XmlDataElementTag("c", "urn:b")) };
		String path = XmlDataPath.getAsStringWithMap(tags);
		assertTrue(XmlDataPath.equals(tags, XmlDataPath.createFromString(path)), path);
	}

	@Test
	void equalTagsAndGeneratedPrefixesDoNotClash() {
		assertTrue(new HashSet<>(List.of(new XmlDataElementTag("e", "urn:a"))).contains(new XmlDataElementTag("e", "urn:a")));
		// ns1 is already bound to urn:a, so a new namespace gets the next prefix, ns2.
		assertEquals("ns2", XmlNamespaceMap.createFromPairs("ns1 urn:a").getKey("urn:b"));
	}
}
