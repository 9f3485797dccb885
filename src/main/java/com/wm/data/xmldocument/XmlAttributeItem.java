/*
 * Empty marker interface implemented by attribute declarations and attribute references.
 */
package com.wm.data.xmldocument;

public interface XmlAttributeItem
{

}
