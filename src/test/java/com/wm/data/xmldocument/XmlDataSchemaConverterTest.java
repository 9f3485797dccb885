/*
 * Parses XSD text into a workspace and compares the order model with one built through the builder
 * calls. The schema covers a repeating element, a choice, a lax any, a required local attribute
 * and a referenced global attribute, so one comparison covers each kind. XmlRecordComparator adds
 * a message for each difference found, and an empty list means the models match.
 */
package com.wm.data.xmldocument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wm.data.XmlDataAttributeTag;
import com.wm.data.XmlDataElementTag;
import com.wm.data.XmlDataMap;
import com.wm.data.XmlDataTypeTag;
import com.wm.lang.ns.NSRecord;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Converts schemas through XmlDataWorkspace.convertSchema and checks the models against the
 * builder calls, a document mapped through them, and the conversion errors.
 */
public class XmlDataSchemaConverterTest {

	/**
	 * The opening shared by every test schema: target namespace urn:order with qualified elements,
	 * so local elements such as item are in urn:order.
	 */
	static final String HEAD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'"
			+ " targetNamespace='urn:order' elementFormDefault='qualified'>";

	static final String ORDER = HEAD
			+ "<xs:annotation><xs:documentation>orders</xs:documentation></xs:annotation>"
			+ "<xs:attribute name='version' type='xs:string'/>"
			+ "<xs:complexType name='OrderType'><xs:sequence>"
			+ "<xs:element name='item' type='xs:string' maxOccurs='unbounded'/>"
			+ "<xs:choice><xs:element name='phone' type='xs:string'/><xs:element name='email'/></xs:choice>"
			+ "<xs:any namespace='##other' processContents='lax' minOccurs='0'/>"
			+ "</xs:sequence>"
			+ "<xs:attribute name='id' type='xs:string' use='required'/>"
			+ "<xs:attribute ref='tns:version'/>"
			+ "</xs:complexType>"
			+ "<xs:element name='order' type='tns:OrderType'/></xs:schema>";

	/**
	 * Job 9: a converted schema gives the nodes and models the builder calls give, and a
	 * document can be written through them.
	 */
	@Test
	void convertsSchemaLikeTheBuilders() {
		XmlDataWorkspace ws = new XmlDataWorkspace();
		XmlDataElementTag order = new XmlDataElementTag("order", "urn:order");
		XmlDataElementTag item = new XmlDataElementTag("item", "urn:order");
		XmlDataTypeTag type = new XmlDataTypeTag("OrderType", "urn:order");
		XmlDataAttributeTag version = new XmlDataAttributeTag("version", "urn:order");

		// The second argument binds tns to urn:order. Without it, as at the end of this test,
		// conversion is expected to throw UndefinedPrefix.
		ws.convertSchema(ORDER, "xmlns:tns=urn:order");
		assertNotNull(ws.getNode(ws.getElementNSName(order)));
		assertNotNull(ws.getNode(ws.getTypeNSName(type)));
		assertNotNull(ws.getNode(ws.getAttributeNSName(version)));

		XmlDataWorkspace b = new XmlDataWorkspace();
		b.attribute(version);
		// Mirrors OrderType: item runs 1 to unbounded (-1), email has no type (null), and the any
		// is optional and lax for other namespaces, with urn:order passed as the target.
		b.complexType(type, b.sequence(b.element(item, b.simpleType(), 1, -1),
				b.choice(b.element(new XmlDataElementTag("phone", "urn:order"), b.simpleType(), 1, 1),
						b.element(new XmlDataElementTag("email", "urn:order"), null, 1, 1)),
				b.any(0, 1, "lax", "##other", "urn:order")),
				b.attributeList(b.attribute(new XmlDataAttributeTag("id"), true),
						b.attributeRef(version, false)));
		b.element(order, b.complexTypeRef(type));
		ArrayList<String> msgs = new ArrayList<String>();
		new XmlRecordComparator().compare(msgs, ws.getElement(order), b.getElement(order));
		assertTrue(msgs.isEmpty(), msgs::toString);

		XmlDataMap map = XmlDataMap.create(null, (NSRecord) ws.getElement(order));
		map.mapChild(order);
		map.set(item, "v");
		// The map leaves order and enters it again, then reads item from the data it built.
		map.parent();
		assertNotNull(map.getData());
		map.mapChild(order);
		assertEquals("v", map.get(item));

		assertThrows(SchemaConverterException.UndefinedPrefix.class,
				() -> new XmlDataWorkspace().convertSchema(ORDER, ""));
	}

	/**
	 * The errors the converter reports for properties and components it cannot convert.
	 */
	@Test
	void reportsConversionErrors() {
		// Each bad component goes into the %s slot, inside a sequence of a named complex type.
		String seq = HEAD + "<xs:complexType name='t'><xs:sequence>%s</xs:sequence></xs:complexType></xs:schema>";

		// A negative minOccurs, a maxOccurs that is neither a number nor unbounded, and a
		// processContents other than strict, lax or skip are invalid. Name with ref, and type with
		// an inline complexType, conflict. A named model group is reported as a component the
		// converter does not take.
		assertError(SchemaConverterException.InvalidProperty.class,
				String.format(seq, "<xs:element name='a' minOccurs='-1'/>"));
		assertError(SchemaConverterException.InvalidProperty.class,
				String.format(seq, "<xs:element name='a' maxOccurs='many'/>"));
		assertError(SchemaConverterException.InvalidProperty.class,
				String.format(seq, "<xs:any processContents='none'/>"));
		assertError(SchemaConverterException.ConflictingProperty.class,
				String.format(seq, "<xs:element name='a' ref='xs:b'/>"));
		assertError(SchemaConverterException.ConflictingProperty.class, HEAD
				+ "<xs:element name='a' type='xs:string'><xs:complexType/></xs:element></xs:schema>");
		assertError(SchemaConverterException.InvalidComponent.class,
				HEAD + "<xs:group name='g'><xs:sequence/></xs:group></xs:schema>");
		// Text that is not a well-formed schema still fails as a SchemaConverterException.
		assertError(SchemaConverterException.class, "<xs:schema");
	}

	static void assertError(Class<? extends SchemaConverterException> kind, String xsd) {
		// The schema text is the failure message, so a failing case names itself.
		assertThrows(kind, () -> new XmlDataWorkspace().convertSchema(xsd, ""), xsd);
	}
}
