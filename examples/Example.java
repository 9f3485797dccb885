/*
 * Builds a model from an inline XML Schema in a workspace, then fills one order through an
 * XmlDataMap made from the workspace's record for the order element and prints the data.
 */
import com.wm.data.XmlDataElementTag;
import com.wm.data.XmlDataMap;
import com.wm.data.xmldocument.XmlDataWorkspace;
import com.wm.lang.ns.NSRecord;

/**
 * Converts a small XSD into a model, writes an order document through XmlDataMap and prints it.
 * Run with: java -cp target/classes examples/Example.java
 */
public class Example {

	public static void main(String[] args) {
		// elementFormDefault='qualified' puts the id and item children in the target namespace as
		// well, so every tag below is made with urn:shop; item may occur any number of times,
		// including none.
		String xsd = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'"
				+ " targetNamespace='urn:shop' elementFormDefault='qualified'>"
				+ "<xs:element name='order'><xs:complexType><xs:sequence>"
				+ "<xs:element name='id' type='xs:string'/>"
				+ "<xs:element name='item' type='xs:string' minOccurs='0' maxOccurs='unbounded'/>"
				+ "</xs:sequence></xs:complexType></xs:element></xs:schema>";
		XmlDataWorkspace ws = new XmlDataWorkspace();
		ws.convertSchema(xsd, "");

		XmlDataElementTag order = new XmlDataElementTag("order", "urn:shop");
		XmlDataElementTag id = new XmlDataElementTag("id", "urn:shop");
		XmlDataElementTag item = new XmlDataElementTag("item", "urn:shop");
		XmlDataMap map = XmlDataMap.create(null, (NSRecord) ws.getElement(order));
		map.mapChild(order);
		map.set(id, "42");
		map.set(item, "pen");
		map.insertAfter(item, "ink", 0);
		map.parent();
		System.out.println(map.getData());
	}
}
