package com.wm.data.xmldocument;

import com.wm.data.IData;
import com.wm.data.XmlDataAttributeTag;
import com.wm.data.XmlDataElementTag;
import com.wm.data.XmlDataTypeTag;
import com.wm.data.XmlNamespaceMap;
import com.wm.lang.ns.NSException;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSInterface;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSNode;
import com.wm.lang.ns.NSPackage;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.ns.NSSchema;
import com.wm.lang.ns.NSService;
import com.wm.lang.ns.NSServiceType;
import com.wm.lang.ns.Namespace;
import com.wm.lang.schema.conv.XmlDocumentConverter;
import com.wm.util.Values;
import com.wm.util.text.UUID;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * The XmlData Workspace.<br/>
 * An instance of this class is the entry point for creating all XmlData models.<br/>
 */
public class XmlDataWorkspace extends Namespace {

	/**
	 * Folder passed into every get*NSName helper, so it is part of each lookup name; lookups
	 * always use the current value, while nodes already stored keep the name they were put under.
	 */
	String folder = "temp";

	/**
	 * Generated once per workspace instance; setProps stamps it as the doc type and schema domain
	 * of each field it is given.
	 */
	String uuid = UUID.generate();

	/**
	 * Substitution groups: key is the head element's partial name, value the partial names of its
	 * members. Filled by XmlSubstitution and read by XmlElement.getField for global elements; a
	 * head with an empty set gets no substitution record.
	 */
	HashMap<String, HashSet<String>> subs = new HashMap<String, HashSet<String>>();

	/**
	 * Ordered and keyed by the NSName's string form, so two NSName objects with the same text are
	 * one key and getNodes() iterates in string order. A null key throws NullPointerException from
	 * toString here.
	 */
	TreeMap<NSName, Object> nodes = new TreeMap<NSName, Object>(
			new Comparator<NSName>() {
				public int compare(NSName n1, NSName n2) {
					return n1.toString().compareTo(n2.toString());
				}
			});

	/**
	 * Constructor
	 */
	public XmlDataWorkspace() {

	}

	/**
	 * Converts on schema document into a collection of models. <br/>
	 * NOTE: This call cannot be used if there are multiple xmlns:pref= definitions in the script with the same
	 * prefix label. Use <code>convertSchema(String script, XmlNamespaceMap map)</code> in that case. <br/>
	 * 
	 * 
	 * @param script the text of the schema
	 * @param namespaceDecls optionally, a space separated list of "xmlns:pref=..." declarations for resolving
	 * prefixes in the schema.
	 */
	public void convertSchema(String script, String namespaceDecls) {
		// A new converter per call, bound to this workspace, so nodes from successive conversions
		// accumulate in the same map.
		XmlDataSchemaConverter conv = new XmlDataSchemaConverter(this);

		conv.parseSchema(script, namespaceDecls);

	}

	/**
	 * Converts on schema document into a collection of models. 
	 * 
	 * @param script the text of the schema
	 * @param map a namespace map with the prefix declarations.
	 */
	public void convertSchema(String script, XmlNamespaceMap map) {
		XmlDataSchemaConverter conv = new XmlDataSchemaConverter(this);

		conv.parseSchema(script, map);
	}

	/**
	 * Builds a "...all" node in the data model. <br/>
	 * See section 3.8.6 of the schema specification.
	 * 
	 * @param items one or more nodes to be included in the group..
	 * 
	 * @return an XmlGroup
	 */
	public XmlAll all(XmlModelItem... items) {
		return new XmlAll(this, items);
	}

	/**
	 * Builds a "xsd:any" node in the data model. <br/>
	 * See section 3.10.2 of the schema specification.
	 * 
	 * @param min The minimum number of occurrences in a valid document (zero or greater)
	 * @param max The maximum number of occurrences in a valid document (-1 means 'unlimited')
	 * @param process The processing mode (strict|lax|skip).
	 * @param namespaces An array of URLs with namespaces, or null if any namespace can be matched.
	 * 
	 * @return an XmlAny
	 */
	public XmlAny any(int min, int max, String process, String... namespaces) {
		return new XmlAny(this, min, max, process, namespaces);
	}

	/**
	 * Builds a "xsd:anyType" node in the data model.<br/>
	 * This represents the top-level anyType node that is always the base for types
	 * that don't have include a 'base' clause.
	 * 
	 * @return an XmlAnyType
	 */
	public XmlAnyType anyType() {
		return new XmlAnyType(this);
	}

	/**
	 * Creates an attribute with the given name and registers it in the workspace. <br/>
	 * To create an attribute with an explicit required flag,
	 * use the boolean-argument version of attribute().
	 * @param aName the name of the attribute
	 * @return an XmlAttribute
	 * @see attribute(XmlDataAttributeTag aName, boolean required)
	 */
	public XmlAttribute attribute(XmlDataAttributeTag aName) {
		// Only a named attribute is registered; with a null name the attribute is still returned
		// but never stored in nodes.
		XmlAttribute a = new XmlAttribute(this, aName, null);
		
		if (aName != null)
			putNode(a.getField());
		return a;
	}

	/**
	 * Creates an attribute with the given name having the indicated required field.
	 * @param aName the name of the attribute
	 * @param required true if the attribute is required, false for optional. Note that a workspace-wide attribute
	 * will have a role of required or optional -- there is no 'prohibited' option in this case.
	 * @return an XmlAttribute
	 */
	public XmlAttribute attribute(XmlDataAttributeTag aName, boolean required) {
		// Unlike the one-argument version, this never calls putNode, so the attribute is not
		// findable through getAttribute.
		return new XmlAttribute(this, aName, null, required);
	}

	/**
	 * Builds a "xsd:attributeList" node in the data model. <br/>
	 * See section 3.2.2 of the schema specification.
	 * 
	 * @param attributes one or more attributes, attributeRefs or
	 * 	attributeLists that are to be included at this level.
	 * 
	 * @return an XmlAttributeList
	 */
	public XmlAttributeList attributeList(XmlAttributeItem... attributes) {
		return new XmlAttributeList(this, attributes);
	}

	/**
	 * Creates an attribute reference, which can be added to a group.
	 * 
	 * @param aName the name of the attribute
	 * @param required true if the attribute is required, false for optional
	 * 
	 * @return an XmlAttributeRef
	 */
	public XmlAttributeRef attributeRef(XmlDataAttributeTag aName,
			boolean required) {
		return new XmlAttributeRef(this, aName, required);
	}

	/**
	 * Builds a "xsd:choice" node in the data model.
	 * 
	 * @param items one or more elements or groups
	 * 
	 * @return an XmlChoice
	 */
	public XmlChoice choice(XmlModelItem... items) {
		// Without explicit bounds the choice occurs exactly once (min 1, max 1).
		return new XmlChoice(this, 1, 1, items);
	}

	/**
	 * Builds a "xsd:choice" node in the data model.
	 * 
	 * @param min The number of times the "choice" can occur in a valid document (zero and greater allowed)
	 * @param max the number of times the "choice" can occur in a valid document (-1 means 'unlimited')
	 * @param items The choice items (elements, groups, any, etc.) that are in the choice
	 * 
	 * @return an XmlChoice
	 */
	public XmlChoice choice(int min, int max, XmlModelItem... items) {
		return new XmlChoice(this, min, max, items);
	}

	/**
	 * Converts an existing model into a complexType.
	 * 
	 * @param model the content model
	 * 		(see elements, choice, sequence, all and group)
	 * @param aList the attributeList from the model
	 * 
	 * @return an XmlComplexType
	 */
	public XmlComplexType complexType(XmlContent model, XmlAttributeList aList) {
		return new XmlComplexType(this, model, aList);
	}

	/**
	 * Converts an existing model into a complexType.
	 * 
	 * @param typeName the name of the type
	 * @param model the content model
	 * 		(see elements, choice, sequence, all and group)
	 * @param aList the attributeList from the model
	 * 
	 * @return an XmlComplexType
	 */
	public XmlComplexType complexType(XmlDataTypeTag typeName, XmlContent model,
			XmlAttributeList aList) {
		XmlComplexType ct = new XmlComplexType(this, typeName, model, aList);

		// A named complexType is registered under its field's NSName so getType can find it.
		putNode(ct.getField());
		return ct;
	}

	/**
	 * Creates a reference to a complexType by name. 
	 * This is a  "replacement" for "xsd:element ref=..."
	 * or a "Field reference" to a type that is a complexType.
	 * @param typeName the name of the type
	 * @return an XmlComplexTypeRef
	 */
	public XmlComplexTypeRef complexTypeRef(XmlDataTypeTag typeName) {
		return new XmlComplexTypeRef(this, typeName);
	}

	/**
	 * Builds an "xsd:element" node in the data model.
	 * 
	 * @param eTag the namespace name of the element
	 * @param model The content model, or null if the element is of type "anyType"
	 * 		(simpleType, complexType, complexTypeRef)
	 * 
	 * @return an XmlElement
	 */
	public XmlElement element(XmlDataElementTag eTag, XmlType model) {
		XmlElement e = new XmlElement(this, eTag, model);

		// Global elements are registered here; the bounded overload below builds local elements
		// and leaves registration to the enclosing model.
		putNode(e.getField());
		return e;
	}

	/**
	 * Builds an "xsd:element" node in the data model.
	 * 
	 * @param eTag the namespace name of the element
	 * @param model The content model, or null if the element is of type "anyType"
	 * 		(simpleType, complexType, complexTypeRef)
	 * @param min the minimum number of times the element can occur (zero and greater allowed)
	 * @param max the maximum number of times the element can occur
	 * 		(or -1, which means 'unlimited)
	 * 
	 * @return an XmlElement
	 */
	public XmlElement element(XmlDataElementTag eTag, XmlType model, int min,
			int max) {
		return new XmlElement(this, eTag, model, min, max);
	}

	/**
	 * Builds an "xsd:element" node in the data model from a global element reference.<br/>
	 * Use this to build a model based on an xsd:element ref=..., which means
	 * the element definition is found in another document (which may be in another
	 * model space or workspace altogether).
	 * 
	 * @param eTag the namespace name of the element
	 * @param min the minimum number of times the element can occur (zero and greater allowed)
	 * @param max the maximum number of times the element can occur
	 * 		(or -1, which means 'unlimited)
	 * @param useFieldRef true for an "Element field reference"; false for a record reference
	 * 
	 * @return an XmlElementRef
	 */
	public XmlElementRef elementRef(XmlDataElementTag eTag, int min, int max,
			boolean useFieldRef) {
		// Not registered; the reference resolves by element NSName when its field is built.
		return new XmlElementRef(this, eTag, min, max, useFieldRef);
	}

	/**
	 * Returns a "Xml Attribute Field", with the indicated data model name.
	 * @param name
	 * @return a NSField that represents a "top level" XML Attribute
	 */
	public NSField getAttribute(XmlDataAttributeTag name) {
		// Returns null when nothing is stored under the derived name; name must not be null
		// because its namespace and local name are read.
		return (NSField) getNode(this.getAttributeNSName(name));
	}


	/**
	 * Returns the NSName associated with the given attribute name. Attributes
	 * have names in the folder's attribute namespace; so a lookup would have
	 * to have that in mind.
	 * @param name 
	 * @return the NS name of a "Xml Attribute Field", 
	 * to be used with getNode()
	 */
	public NSName getAttributeNSName(XmlDataAttributeTag name) {
		return XmlDocumentConverter.getAttributeNSName(this.getFolder(), name
				.getXmlNs(), name.getNcName());
	}

	/**
	 * Returns a "Xml Element Field", with the indicated data model name.
	 * 
	 * @param name
	 * @return a NSField that represents a "top level" XML element
	 */
	public NSField getElement(XmlDataElementTag name) {
		return (NSField) getNode(this.getElementNSName(name));
	}

	/**
	 * Returns the NSName associated with the given element name. Elements
	 * have names in the folder's element namespace; so a lookup would have
	 * to have that in mind.
	 * @param name 
	 * @return the NS name of a "Xml Element Field", 
	 * to be used with getNode()
	 */
	public NSName getElementNSName(XmlDataElementTag name) {
		return XmlDocumentConverter.getElementNSName(this.getFolder(), name
				.getXmlNs(), name.getNcName());
	}

	/**
	 * Look at the package/folder name.
	 * 
	 * @return the folder/package name associated with this workspace
	 */
	public String getFolder() {
		return folder;
	}

	/**
	 * Returns a "Xml Root Field", with the indicated data model name.
	 * This is a standard record with a min/max/role reflecting a top-level
	 * element that can't be null. 
	 * @param name 
	 * @return a NSField that represents a "top level" XML Root field.
	 */
	public NSField getRoot(XmlDataElementTag name) {
		return (NSField) getNode(this.getRootNSName(name));
	}

	/**
	 * Returns the NSName associated with the given root name. Roots
	 * have names in the folder's root namespace; so a lookup would have
	 * to have that in mind.
	 * @param name 
	 * @return the NS name of a "Xml Root Field", 
	 * to be used with getNode()
	 */
	public NSName getRootNSName(XmlDataElementTag name) {
		return XmlDocumentConverter.getRootNSName(this.getFolder(), name
				.getXmlNs(), name.getNcName());
	}

	/**
	 * Returns a "Xml Type Field", with the indicated data model name.
	 * 
	 * @param name
	 * @return a NSField that represents a "top level" complexType
	 */
	public NSField getType(XmlDataTypeTag name) {
		return (NSField) getNode(this.getTypeNSName(name));
	}

	/**
	 * Returns the NSName associated with the given type name. Types
	 * have names in the folder's type namespace; so a lookup would have
	 * to have that in mind.
	 * @param name 
	 * @return the NS name of a "Xml Type Field", 
	 * to be used with getNode()
	 */
	public NSName getTypeNSName(XmlDataTypeTag name) {
		return XmlDocumentConverter.getTypeNSName(this.getFolder(), name
				.getXmlNs(), name.getNcName());
	}

	/**
	 * Builds a "xsd:sequence" node in the data model.
	 * 
	 * @param items one or more elements or groups
	 * 
	 * @return an XmlSequence
	 */
	public XmlSequence sequence(XmlModelItem... items) {
		// Without explicit bounds the sequence occurs exactly once (min 1, max 1).
		return new XmlSequence(this, 1, 1, items);
	}

	/**
	 * Builds a "xsd:sequence" node in the data model.
	 * 
	 * @param min The number of times the "sequence" can occur in a valid document (zero and greater allowed)
	 * @param max the number of times the "sequence" can occur in a valid document (-1 means 'unlimited')
	 * @param items the items in the sequence
	 * 
	 * @return an XmlSequence
	 */
	public XmlSequence sequence(int min, int max, XmlModelItem... items) {
		return new XmlSequence(this, min, max, items);
	}

	/**
	 * Sets a folder/directory name for this workspace. <br/>
	 * This is used in the conversion of the nodes to a corresponding
	 * NS Node name.
	 * 
	 * @param name
	 */
	public void setFolder(String name) {
		// Only names computed afterwards use the new folder.
		this.folder = name;
	}

	/**
	 * Builds a "xsd:simpleType" node in the data model.<br/>
	 * A simpleType is unconstrained, meaning that its content
	 * is a single string field, with no restrictions.
	 * 
	 * @return an XmlSimpleType
	 */
	public XmlSimpleType simpleType() {
		return new XmlSimpleType(this);
	}

	/**
	 * Builds a substitution group.
	 * 
	 * @param tags the elements that are part of the group; the first one
	 * 		is the head element
	 * 
	 * @return An XmlSubstitution
	 */
	public XmlSubstitution substitution(XmlDataElementTag... tags) {
		return new XmlSubstitution(this, tags);
	}

	/**
	 * Wrap the indicated element.
	 * 
	 * @param elementName the name of the element to be wrapped
	 * @param useFieldRef true to use a field reference, false to use a record reference
	 * 
	 * @return an XmlWrapper
	 */
	public XmlWrapper wrapper(XmlDataElementTag elementName, boolean useFieldRef) {
		XmlWrapper wrap = new XmlWrapper(this, elementName, useFieldRef);
		
		// getRecord sets the root NSName, so the wrapper is stored under the name getRoot looks
		// up.
		putNode(wrap.getRecord());
		return wrap;
	}

	/**(non-Javadoc)
	 * Adds the given node to the workspace.<br/>
	 * 
	 * @see com.wm.lang.ns.Namespace#putNode(com.wm.lang.ns.NSNode)
	 */
	public void putNode(NSNode node) {
		// Null nodes are ignored. A node whose NSName is already present replaces the previous
		// entry silently.
		if (node == null)
			return;
		nodes.put(node.getNSName(), node);
		// Registered only after it is in the map.
		node.register();
	}

	/**(non-Javadoc)
	 * Adds the given node to the workspace. Lock flag is ignored.<br/>
	 * Note, this simply calls putNode(NSNode).
	 * 
	 * @see com.wm.lang.ns.Namespace#putNode(com.wm.lang.ns.NSNode)
	 */
	public void putNode(NSNode node, boolean x) {
		// The flag has no effect; same as putNode(node).
		putNode(node);
	}

	/**(non-Javadoc)
	 * Returns a boolean indicating whether or not a node exists in this workspace
	 * 
	 * @see com.wm.lang.ns.Namespace#nodeExists(com.wm.lang.ns.NSName)
	 */
	public boolean nodeExists(NSName name) {
		// The name must not be null, since the map's comparator calls toString on it.
		return nodes.containsKey(name);
	}

	/* (non-Javadoc)
	 * We don't use Namespace packages.
	 * 
	 * @see com.wm.lang.ns.Namespace#getPackage(java.lang.String)
	 */
	public NSPackage getPackage(String name) {
		// Every name yields null; this workspace holds no packages.
		return null;
	}

	/* (non-Javadoc)
	 * We don't use Namespace packages.
	 * 
	 * @see com.wm.lang.ns.Namespace#createPackage(java.lang.String)
	 */
	public NSPackage createPackage(String name) {
		throw new RuntimeException();
	}

	/* (non-Javadoc)
	 * We don't use Namespace packages.
	 * 
	 * @see com.wm.lang.ns.Namespace#getAllPackages()
	 */
	public NSPackage[] getAllPackages() {
		throw new RuntimeException();
	}

	/* (non-Javadoc)
	 * Our registerXxx calls just use putNode.
	 * 
	 * @see com.wm.lang.ns.Namespace#registerSchema(com.wm.lang.ns.NSSchema)
	 */
	public boolean registerSchema(NSSchema schema) throws NSException {
		// Always succeeds; a schema with an existing NSName replaces the old one.
		putNode(schema);
		return true;
	}

	/* (non-Javadoc)
	 * Our registerXxx calls just use putNode.
	 * 
	 * @see com.wm.lang.ns.Namespace#registerRecord(com.wm.lang.ns.NSRecord)
	 */
	public boolean registerRecord(NSRecord record) throws NSException {
		putNode(record);
		return true;
	}

	/* (non-Javadoc)
	 * Our registerXxx calls just use putNode.
	 * 
	 * @see com.wm.lang.ns.Namespace#registerField(com.wm.lang.ns.NSField)
	 */
	public boolean registerField(NSField field) throws NSException {
		putNode(field);
		return true;
	}

	/* (non-Javadoc)
	 * There are no NSDocument nodes, so we don't need to build them.
	 * 
	 * @see com.wm.lang.ns.Namespace#makeNode(com.wm.lang.ns.NSNode)
	 */
	public IData makeNode(NSNode node) throws NSException {
		if (node == null)
			return null;
		// Unlike putNode, an existing NSName is refused and the stored node is left untouched.
		if (nodeExists(node.getNSName())) {
			System.out.println("++++++++++ >>>>>>  node exists >>>> "
					+ node.getNSName().getFullName());
			throw new RuntimeException("NODE_EXISTS");
		}
		putNode(node);
		return null;
	}

	/* (non-Javadoc)
	 * Allowed to delete nodes from the map
	 * 
	 * @see com.wm.lang.ns.Namespace#deleteNode(com.wm.lang.ns.NSNode)
	 */
	public void deleteNode(NSNode node) throws NSException {
		// Null or unknown nodes are a no-op; only the map entry is removed.
		if (node == null || !nodeExists(node.getNSName()))
			return;
		nodes.remove(node.getNSName());
	}

	/* (non-Javadoc)
	 * There is no root node
	 * 
	 * @see com.wm.lang.ns.Namespace#getRootNode()
	 */
	public NSInterface getRootNode() {
		throw new RuntimeException();
	}

	/* (non-Javadoc)
	 * There are no services
	 * 
	 * @see com.wm.lang.ns.Namespace#createService(com.wm.lang.ns.NSPackage, com.wm.lang.ns.NSName, com.wm.lang.ns.NSServiceType)
	 */
	public NSService createService(NSPackage pkg, NSName name, NSServiceType type) {
		throw new RuntimeException();
	}

	/**
	 * Get a node.
	 * (non-Javadoc)
	 * 
	 * @see com.wm.lang.ns.Namespace#getNode(com.wm.lang.ns.NSName)
	 */
	public NSNode getNode(NSName name) {
		// Guard needed because TreeMap.get would pass null into the comparator and throw.
		if (name == null)
			return null;
		return (NSNode) nodes.get(name);
	}

	/* (non-Javadoc)
	 * There are no services
	 * 
	 * @see com.wm.lang.ns.Namespace#invoke(com.wm.lang.ns.NSService, com.wm.util.Values)
	 */
	public Values invoke(NSService svc, Values input) throws Exception {
		throw new RuntimeException();
	}

	/* (non-Javadoc)
	 * There are no services
	 * 
	 * @see com.wm.lang.ns.Namespace#invoke(com.wm.lang.ns.NSService, com.wm.data.IData)
	 */
	public IData invoke(NSService svc, IData pipeline) throws Exception {
		throw new RuntimeException();
	}

	/* (non-Javadoc)
	 * There are no interfaces
	 * 
	 * @see com.wm.lang.ns.Namespace#createInterface(com.wm.lang.ns.NSPackage, com.wm.lang.ns.NSName)
	 */
	public NSInterface createInterface(NSPackage pkg, NSName name) {
		throw new RuntimeException();
	}

	/**
	 * Get the map of nodes.
	 * @return the map of node labels/nodes
	 */
	public TreeMap<NSName, Object> getNodes() {
		// The live map is returned, so changes through it change this workspace.
		return nodes;
	}


	/**
	 * Stamps a field with this workspace's uuid as its domains; XmlGroup.setProps does the same
	 * with a fixed "##local##" domain. The XML flag set here is what XmlRecordComparator checks
	 * through isXml().
	 */
	void setProps(NSField f) {
		f.setDocTypeDomain(uuid);
		f.setSchemaDomain(uuid);
		f.setXml(true); // important bit
		f.setNillable(false);
		// Records are also made unmodifiable and given record type 2.
		if (f instanceof NSRecord) {
			((NSRecord) f).setModifiable(false);
			((NSRecord) f).setRecordType(2);
		}
	}

}
