/*
 * Defines tags that name XML data types, with shared constants for string, complex and any types.
 * The constructors and getters only pass through to XmlDataTag.
 */
package com.wm.data;

/**
 * An XML data type tag.
 *
 */
public class XmlDataTypeTag extends XmlDataTag {
    public static final XmlDataTypeTag STRING = new XmlDataTypeTag("*string");
    public static final XmlDataTypeTag COMPLEXTYPE = new XmlDataTypeTag("*complex");
    public static final XmlDataTypeTag ANY = new XmlDataTypeTag("*any");

	public XmlDataTypeTag(String name)
	{
		super(name);
	}
	
	public XmlDataTypeTag(String name, String namespace)
	{
		super(name, namespace);
	}
	
	/**
	 * Reaches XmlDataTag's internal-flag constructor through the private constructor.
	 */
	public static XmlDataTypeTag createFromFullName(String name) {
		return new XmlDataTypeTag(true, name);
	}

	private XmlDataTypeTag(boolean internal, String name) {
		super(internal, name);
	}    

	@Override
	public String getNcName() {
		return super.getNcName();
	}

	@Override
	public String getXmlNs() {
		return super.getXmlNs();
	}

    @Override
	public String getFullName() {
		return super.getFullName();
	}

}
