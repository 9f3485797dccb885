/*
 * Empty class with no members; it carries no data or behavior.
 */
package com.wm.data.xmldocument;

public class XmlAnyAttribute
{

}
