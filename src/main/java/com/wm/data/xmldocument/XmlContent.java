/*
 * Empty interface; XmlComplexType treats its values as either XmlSimpleType or XmlGroup.
 */
package com.wm.data.xmldocument;

public interface XmlContent
{

}
