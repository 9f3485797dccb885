package com.wm.data;

/**
 * The tag of an attribute. Attribute names carry no particle id, so the full name is "name" or
 * "name#namespace".
 */
public class XmlDataAttributeTag extends XmlDataTag
{
    public XmlDataAttributeTag(String name)
    {
        super(name);
    }

    public XmlDataAttributeTag(String name, String xmlNamespace)
    {
        super(name, xmlNamespace);
    }

    /**
     * Create an instance from a full name.
     */
    private XmlDataAttributeTag(boolean internal, String name)
    {
        super(internal, name);
    }

    /**
     * Reads "name" or "name#namespace" back into a tag; null gives null.
     */
    public static XmlDataAttributeTag createFromFullName(String name)
    {
        if (name == null) return null;
        return new XmlDataAttributeTag(true, name);
    }
}
