package com.wm.lang.ns;

/**
 * A field of a document model: its name, XML namespace, type and dimensions, occurrences, role and
 * the XML settings the document builders give it.
 */
public class NSField extends NSNode {

	/** Role of a wildcard ("*any") record. */
	public static final byte ROLE_ANY = 9;
	/** Processing modes of a wildcard. */
	public static final byte PC_SKIP = 1;
	public static final byte PC_LAX = 2;
	public static final byte PC_STRICT = 3;

	/** Field types: 1 string, 2 record, 3 object. */
	public static final int FIELD_STRING = 1, FIELD_RECORD = 2, FIELD_OBJECT = 3;

	String name;
	String xmlNamespace;
	/** Whether the namespace was set, to none or to one; a reference without it takes its target's. */
	boolean xmlNamespaceSet;
	int type;
	int dims;
	int min = 1;
	int max = 1;
	byte role;
	boolean xml;
	boolean nillable;
	boolean optional;
	boolean attribute;
	String docTypeDomain;
	String schemaDomain;
	String[] stringOptions;

	public NSField(Namespace ns, String name) {
		this(ns, name, FIELD_STRING, 0);
	}

	public NSField(Namespace ns, String name, int type, int dims) {
		super(ns);
		this.name = name;
		this.type = type;
		this.dims = dims;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the local name; the builders give fields their XML local name as the name.
	 */
	public String getNCName() {
		return getName();
	}

	public String getXmlNamespace() {
		return xmlNamespace;
	}

	/**
	 * @return the name this field sets, or the target's when it sets none (for references).
	 */
	String nameOr(NSField target) {
		return (name == null || name.isEmpty()) && target != null ? target.getName() : name;
	}

	/**
	 * @return the namespace this field sets, or the target's when it sets none (for references).
	 */
	String xmlNamespaceOr(NSField target) {
		return !xmlNamespaceSet && target != null ? target.getXmlNamespace() : xmlNamespace;
	}

	/**
	 * An empty string, like null, leaves the field without a namespace.
	 */
	public void setXmlNamespaceFromString(String namespace) {
		this.xmlNamespace = (namespace == null || namespace.isEmpty()) ? null : namespace;
		this.xmlNamespaceSet = true;
	}

	/**
	 * @return the field's XmlData full name as it stands among its siblings:
	 *         "{particle}name#namespace", without "#" when there is no namespace.
	 */
	String getXmlDataName(int particle) {
		String ns = getXmlNamespace();
		return "{" + particle + "}" + getName() + (ns == null ? "" : "#" + ns);
	}

	public int getType() {
		return type;
	}

	public int getDimensions() {
		return dims;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	/**
	 * @return the maximum number of occurrences; an unlimited one (set as -1) is larger than any
	 *         count.
	 */
	public int getMax() {
		return max < 0 ? Integer.MAX_VALUE : max;
	}

	/**
	 * @param max the maximum number of occurrences, -1 for unlimited.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	public byte role() {
		return role;
	}

	public void setRole(byte role) {
		this.role = role;
	}

	public boolean isXml() {
		return xml;
	}

	public void setXml(boolean xml) {
		this.xml = xml;
	}

	public void setNillable(boolean nillable) {
		this.nillable = nillable;
	}

	public boolean isOptional() {
		return optional;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public void setAttribute(boolean attribute) {
		this.attribute = attribute;
	}

	public void setDocTypeDomain(String domain) {
		this.docTypeDomain = domain;
	}

	public void setSchemaDomain(String domain) {
		this.schemaDomain = domain;
	}

	public String[] getStringOptions() {
		return stringOptions;
	}

	public void setStringOptions(String[] options) {
		this.stringOptions = options;
	}
}
