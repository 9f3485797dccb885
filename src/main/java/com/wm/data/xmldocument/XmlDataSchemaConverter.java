package com.wm.data.xmldocument;

import com.wm.data.XmlDataAttributeTag;
import com.wm.data.XmlDataElementTag;
import com.wm.data.XmlDataTypeTag;
import com.wm.data.XmlNamespaceMap;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Converts the text of an XML schema into XmlData models.<br/>
 * The schema is read with the JDK's namespace-aware DOM parser and every component is built
 * through the builder methods of the workspace, so the models are the ones those calls make.
 * Annotations are skipped; components that have no builder (group, attributeGroup, import,
 * include, redefine, notation, complexContent, anyAttribute, identity constraints) throw
 * SchemaConverterException.InvalidComponent.
 */
public class XmlDataSchemaConverter {

	static final String XSD = XMLConstants.W3C_XML_SCHEMA_NS_URI;

	// workspace the models are built in
	XmlDataWorkspace ws;

	// prefix declarations used to resolve QName values
	XmlNamespaceMap map;

	// namespace of unprefixed QName values (the schema element's default namespace)
	String defaultNs;

	// targetNamespace, null when there is none
	String targetNs;

	// elementFormDefault / attributeFormDefault are "qualified"
	boolean elementQualified, attributeQualified;

	// partial names ("name#ns") of the simple types the schema declares
	HashSet<String> simpleTypes;

	// global element declarations by partial name
	HashMap<String, Element> globals;

	// substitution groups by head partial name: the head tag first, then its members
	LinkedHashMap<String, List<XmlDataElementTag>> groups;

	// partial names of the global elements already built (or being built)
	HashSet<String> built;

	/**
	 * Constructor
	 * 
	 * @param ws the workspace the converted models are built in
	 */
	public XmlDataSchemaConverter(XmlDataWorkspace ws) {
		this.ws = ws;
	}

	/**
	 * Converts a schema, resolving prefixes with the schema's own xmlns:pref declarations and the
	 * given ones.
	 * 
	 * @param script the text of the schema
	 * @param namespaceDecls optionally, a space separated list of "xmlns:pref=..." declarations
	 */
	public void parseSchema(String script, String namespaceDecls) {
		Document doc = parse(script);
		XmlNamespaceMap decls = new XmlNamespaceMap();

		collectDecls(doc.getDocumentElement(), decls);
		if (namespaceDecls != null) {
			for (String item : namespaceDecls.trim().split("\\s+")) {
				int eq = item.indexOf('=');

				if (item.isEmpty())
					continue;
				if (!item.startsWith("xmlns:") || eq < 0)
					throw new SchemaConverterException.InvalidProperty(item);
				declare(decls, item.substring(6, eq), item.substring(eq + 1)
						.replace("\"", "").replace("'", ""));
			}
		}
		convert(doc, decls);
	}

	/**
	 * Converts a schema, resolving prefixes with the given map alone.
	 * 
	 * @param script the text of the schema
	 * @param map a namespace map with the prefix declarations
	 */
	public void parseSchema(String script, XmlNamespaceMap map) {
		convert(parse(script), map == null ? new XmlNamespaceMap() : map);
	}

	/**
	 * Parses the text into a namespace-aware DOM; text that is not XML throws.
	 */
	Document parse(String script) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();

			// rethrows fatal errors instead of printing them
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(new InputSource(new StringReader(script)));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new SchemaConverterException(e.getMessage());
		}
	}

	/**
	 * Adds the xmlns:pref declarations of the element and its descendants to the map.
	 */
	void collectDecls(Element e, XmlNamespaceMap decls) {
		NamedNodeMap attrs = e.getAttributes();

		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);

			if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())
					&& XMLConstants.XMLNS_ATTRIBUTE.equals(a.getPrefix()))
				declare(decls, a.getLocalName(), a.getNodeValue());
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				collectDecls((Element) n, decls);
	}

	/**
	 * Adds one declaration; a repeated identical one is ignored.
	 */
	void declare(XmlNamespaceMap decls, String prefix, String uri) {
		if (uri.equals(decls.get(prefix)))
			return;
		try {
			decls.put(prefix, uri);
		} catch (IllegalArgumentException e) {
			throw new SchemaConverterException("conflicting declaration xmlns:"
					+ prefix + "=" + uri);
		}
	}

	/**
	 * Builds the models of the schema's global components in document order.
	 */
	void convert(Document doc, XmlNamespaceMap decls) {
		Element schema = doc.getDocumentElement();

		if (!XSD.equals(schema.getNamespaceURI())
				|| !"schema".equals(schema.getLocalName()))
			throw new SchemaConverterException.InvalidComponent(schema.getTagName());
		map = decls;
		defaultNs = empty(schema.lookupNamespaceURI(null));
		targetNs = empty(attr(schema, "targetNamespace"));
		elementQualified = "qualified".equals(attr(schema, "elementFormDefault"));
		attributeQualified = "qualified".equals(attr(schema, "attributeFormDefault"));
		simpleTypes = new HashSet<String>();
		globals = new HashMap<String, Element>();
		groups = new LinkedHashMap<String, List<XmlDataElementTag>>();
		built = new HashSet<String>();

		// names first: simple types, global elements and substitution groups
		for (Element c : children(schema)) {
			String name = attr(c, "name");

			if (name == null)
				continue;
			if (c.getLocalName().equals("simpleType"))
				simpleTypes.add(partial(name, targetNs));
			else if (c.getLocalName().equals("element")) {
				globals.put(partial(name, targetNs), c);
				String head = attr(c, "substitutionGroup");

				if (head != null) {
					String[] q = qname(head);
					List<XmlDataElementTag> list = groups.get(partial(q[1], q[0]));

					if (list == null) {
						list = new ArrayList<XmlDataElementTag>();
						list.add(new XmlDataElementTag(q[1], q[0]));
						groups.put(partial(q[1], q[0]), list);
					}
					list.add(new XmlDataElementTag(name, targetNs));
				}
			}
		}
		for (Element c : children(schema)) {
			switch (c.getLocalName()) {
			case "element":
				globalElement(c);
				break;
			case "complexType":
				complexType(c, new XmlDataTypeTag(name(c), targetNs));
				break;
			case "simpleType":
				simpleType(c);
				break;
			case "attribute":
				attribute(c, true);
				break;
			default:
				throw new SchemaConverterException.InvalidComponent(c.getLocalName());
			}
		}
		// heads declared elsewhere still get their members
		for (String head : groups.keySet())
			if (!globals.containsKey(head))
				substitution(head);
	}

	/**
	 * Builds a global element. The members of its substitution group are built first and the
	 * substitution is made before the head element, whose field lists them.
	 */
	void globalElement(Element e) {
		if (attr(e, "ref") != null)
			throw new SchemaConverterException.ConflictingProperty("ref");
		String name = name(e);
		String key = partial(name, targetNs);

		if (!built.add(key))
			return;
		if (groups.containsKey(key)) {
			List<XmlDataElementTag> list = groups.get(key);

			for (XmlDataElementTag member : list.subList(1, list.size()))
				globalElement(globals.get(member.getPartialName()));
			substitution(key);
		}
		ws.element(new XmlDataElementTag(name, targetNs), elementModel(e, true));
	}

	/**
	 * Registers the substitution group of the given head.
	 */
	void substitution(String head) {
		List<XmlDataElementTag> list = groups.get(head);

		ws.substitution(list.toArray(new XmlDataElementTag[0]));
	}

	/**
	 * Builds a local element or element reference with its occurrences.
	 */
	XmlModelItem localElement(Element e) {
		String name = attr(e, "name"), ref = attr(e, "ref");
		int min = occurs(e, "minOccurs"), max = occurs(e, "maxOccurs");

		if (ref != null) {
			if (name != null)
				throw new SchemaConverterException.ConflictingProperty("ref");
			String[] q = qname(ref);

			return ws.elementRef(new XmlDataElementTag(q[1], q[0]), min, max,
					isFieldRef(partial(q[1], q[0])));
		}
		String form = attr(e, "form");
		boolean qualified = form == null ? elementQualified : form.equals("qualified");

		return ws.element(new XmlDataElementTag(name(e), qualified ? targetNs : null),
				elementModel(e, false), min, max);
	}

	/**
	 * True when the referenced global element of this schema has a field rather than a record:
	 * a simple type, anyType or no type, and no substitution group. Unknown elements get a record
	 * reference.
	 */
	boolean isFieldRef(String key) {
		Element decl = globals.get(key);

		if (decl == null || groups.containsKey(key))
			return false;
		String type = attr(decl, "type");

		if (type != null) {
			String[] q = qname(type);

			return XSD.equals(q[0]) || simpleTypes.contains(partial(q[1], q[0]));
		}
		for (Element c : children(decl))
			if (c.getLocalName().equals("complexType"))
				return false;
		return true;
	}

	/**
	 * The model of an element: from its type attribute or its inline type, null when it has
	 * neither.
	 */
	XmlType elementModel(Element e, boolean global) {
		String type = attr(e, "type");
		XmlType model = null;

		for (Element c : children(e)) {
			String kind = c.getLocalName();

			if (!kind.equals("complexType") && !kind.equals("simpleType"))
				throw new SchemaConverterException.InvalidComponent(kind);
			if (type != null)
				throw new SchemaConverterException.ConflictingProperty("type");
			model = kind.equals("complexType") ? complexType(c, null) : simpleType(c);
		}
		if (type == null)
			return model;
		String[] q = qname(type);

		if (isSimple(q))
			return ws.simpleType();
		if (XSD.equals(q[0]))
			// xs:anyType; a local element takes it as a null model
			return global ? ws.anyType() : null;
		return ws.complexTypeRef(new XmlDataTypeTag(q[1], q[0]));
	}

	/**
	 * True for the built-in simple types and the simple types this schema declares.
	 */
	boolean isSimple(String[] q) {
		if (XSD.equals(q[0]))
			return !q[1].equals("anyType");
		return simpleTypes.contains(partial(q[1], q[0]));
	}

	/**
	 * Builds a complex type, named when typeName is not null.
	 */
	XmlComplexType complexType(Element ct, XmlDataTypeTag typeName) {
		XmlContent content = null;
		ArrayList<XmlAttributeItem> attrs = new ArrayList<XmlAttributeItem>();

		for (Element c : children(ct)) {
			switch (c.getLocalName()) {
			case "sequence":
			case "choice":
				content = (XmlGroup) particle(c);
				break;
			case "all":
				content = all(c);
				break;
			case "simpleContent":
				content = simpleContent(c, attrs);
				break;
			case "attribute":
				addAttribute(attrs, c);
				break;
			default:
				throw new SchemaConverterException.InvalidComponent(c.getLocalName());
			}
		}
		XmlAttributeList list = attrs.isEmpty() ? null : ws.attributeList(attrs
				.toArray(new XmlAttributeItem[0]));

		if (typeName == null)
			return ws.complexType(content, list);
		return ws.complexType(typeName, content, list);
	}

	/**
	 * Builds a particle of a sequence or choice.
	 */
	XmlModelItem particle(Element p) {
		switch (p.getLocalName()) {
		case "element":
			return localElement(p);
		case "sequence":
			return ws.sequence(occurs(p, "minOccurs"), occurs(p, "maxOccurs"), particles(p));
		case "choice":
			return ws.choice(occurs(p, "minOccurs"), occurs(p, "maxOccurs"), particles(p));
		case "any":
			return any(p);
		default:
			throw new SchemaConverterException.InvalidComponent(p.getLocalName());
		}
	}

	/**
	 * Builds the particles of a group.
	 */
	XmlModelItem[] particles(Element group) {
		ArrayList<XmlModelItem> items = new ArrayList<XmlModelItem>();

		for (Element c : children(group))
			items.add(particle(c));
		return items.toArray(new XmlModelItem[0]);
	}

	/**
	 * Builds an all group; it holds elements only.
	 */
	XmlAll all(Element group) {
		for (Element c : children(group))
			if (!c.getLocalName().equals("element"))
				throw new SchemaConverterException.InvalidComponent(c.getLocalName());
		return ws.all(particles(group));
	}

	/**
	 * Builds a wildcard. ##targetNamespace in a list stands for the target namespace (##local
	 * without one); ##other excludes the target namespace, so it needs one.
	 */
	XmlAny any(Element e) {
		String process = attr(e, "processContents");
		String ns = attr(e, "namespace");
		String[] list;

		if (process == null)
			process = "strict";
		else if (!process.equals("strict") && !process.equals("lax")
				&& !process.equals("skip"))
			throw new SchemaConverterException.InvalidProperty("processContents=" + process);
		ns = ns == null ? "##any" : ns.trim();
		if (ns.equals("##other")) {
			if (targetNs == null)
				throw new SchemaConverterException.InvalidProperty("namespace=" + ns);
			list = new String[] { ns, targetNs };
		} else {
			list = ns.split("\\s+");
			for (int i = 0; i < list.length; i++)
				if (list[i].equals("##targetNamespace"))
					list[i] = targetNs == null ? "##local" : targetNs;
		}
		return ws.any(occurs(e, "minOccurs"), occurs(e, "maxOccurs"), process, list);
	}

	/**
	 * Reads a simpleContent extension of a simple type: its attributes go to attrs and the
	 * content is a simple type.
	 */
	XmlSimpleType simpleContent(Element sc, List<XmlAttributeItem> attrs) {
		for (Element ext : children(sc)) {
			if (!ext.getLocalName().equals("extension"))
				throw new SchemaConverterException.InvalidComponent(ext.getLocalName());
			String base = attr(ext, "base");

			if (base == null || !isSimple(qname(base)))
				throw new SchemaConverterException.InvalidProperty("base=" + base);
			for (Element a : children(ext)) {
				if (!a.getLocalName().equals("attribute"))
					throw new SchemaConverterException.InvalidComponent(a.getLocalName());
				addAttribute(attrs, a);
			}
		}
		return ws.simpleType();
	}

	/**
	 * Builds a simple type; its facets are not kept, only the prefix of a restriction base is
	 * checked.
	 */
	XmlSimpleType simpleType(Element st) {
		for (Element c : children(st))
			if (c.getLocalName().equals("restriction") && attr(c, "base") != null)
				qname(attr(c, "base"));
		return ws.simpleType();
	}

	/**
	 * Adds a local attribute or attribute reference; a prohibited one is left out.
	 */
	void addAttribute(List<XmlAttributeItem> attrs, Element a) {
		XmlAttributeItem item = attribute(a, false);

		if (item != null)
			attrs.add(item);
	}

	/**
	 * Builds a global attribute, a local one, or a reference. Attribute values are strings, so
	 * the type is only checked.
	 */
	XmlAttributeItem attribute(Element a, boolean global) {
		String name = attr(a, "name"), ref = attr(a, "ref");
		String type = attr(a, "type"), use = attr(a, "use");
		boolean required;

		if (name != null && ref != null)
			throw new SchemaConverterException.ConflictingProperty("ref");
		for (Element c : children(a)) {
			if (!c.getLocalName().equals("simpleType"))
				throw new SchemaConverterException.InvalidComponent(c.getLocalName());
			if (type != null)
				throw new SchemaConverterException.ConflictingProperty("type");
			simpleType(c);
		}
		if (type != null)
			qname(type);
		if (global)
			return ws.attribute(new XmlDataAttributeTag(name(a), targetNs));
		if (use == null || use.equals("optional"))
			required = false;
		else if (use.equals("required"))
			required = true;
		else if (use.equals("prohibited"))
			return null;
		else
			throw new SchemaConverterException.InvalidProperty("use=" + use);
		if (ref != null) {
			String[] q = qname(ref);

			return ws.attributeRef(new XmlDataAttributeTag(q[1], q[0]), required);
		}
		String form = attr(a, "form");
		boolean qualified = form == null ? attributeQualified : form.equals("qualified");

		return ws.attribute(new XmlDataAttributeTag(name(a), qualified ? targetNs : null),
				required);
	}

	/**
	 * Reads minOccurs or maxOccurs: 1 when absent, -1 for an unbounded maxOccurs.
	 */
	int occurs(Element e, String property) {
		String value = attr(e, property);

		if (value == null)
			return 1;
		if (property.equals("maxOccurs") && value.trim().equals("unbounded"))
			return -1;
		try {
			int n = Integer.parseInt(value.trim());

			if (n >= 0)
				return n;
		} catch (NumberFormatException x) {
			// reported below
		}
		throw new SchemaConverterException.InvalidProperty(property + "=" + value);
	}

	/**
	 * Resolves a QName value to {namespace, local name}; the namespace is null when there is none.
	 */
	String[] qname(String value) {
		String v = value.trim();
		int i = v.indexOf(':');

		if (i < 0)
			return new String[] { defaultNs, v };
		String uri = map.get(v.substring(0, i));

		if (uri == null)
			throw new SchemaConverterException.UndefinedPrefix(v.substring(0, i));
		return new String[] { uri, v.substring(i + 1) };
	}

	/**
	 * The XSD child elements of e, without annotations; any other element throws.
	 */
	static List<Element> children(Element e) {
		ArrayList<Element> list = new ArrayList<Element>();

		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (!XSD.equals(n.getNamespaceURI()))
				throw new SchemaConverterException.InvalidComponent(n.getNodeName());
			if (!n.getLocalName().equals("annotation"))
				list.add((Element) n);
		}
		return list;
	}

	/**
	 * The attribute's value, null when it is absent.
	 */
	static String attr(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	/**
	 * The name attribute, which the component must have.
	 */
	static String name(Element e) {
		String name = attr(e, "name");

		if (name == null)
			throw new SchemaConverterException.InvalidProperty("name");
		return name;
	}

	/**
	 * The partial name of a component, as XmlDataTag.getPartialName gives it.
	 */
	static String partial(String ncName, String ns) {
		return ns == null || ns.isEmpty() ? ncName : ncName + "#" + ns;
	}

	static String empty(String s) {
		return s == null || s.isEmpty() ? null : s;
	}
}
