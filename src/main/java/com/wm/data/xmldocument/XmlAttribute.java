/*
 * Builds the field for one attribute declaration: an attribute-flagged field with role 5, named by
 * the tag's local name and namespace. Global declarations also receive an NSName derived from the
 * workspace folder. Local declarations that are not required get min 0.
 */
package com.wm.data.xmldocument;

import com.wm.data.XmlDataAttributeTag;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSName;
import com.wm.lang.schema.conv.XmlDocumentConverter;

public class XmlAttribute implements XmlAttributeItem
{
  XmlDataWorkspace ws;
  XmlDataAttributeTag name;
  boolean req;
  boolean global;

  /**
   * Marks the attribute as global; req stays false, but getField lowers min only for non-global
   * attributes, so a global one keeps the default min.
   */
  XmlAttribute(XmlDataWorkspace w, XmlDataAttributeTag aName, XmlSimpleType st)
  {
    ws = w;
    name = aName;
    global = true;
  }

  /**
   * Local attribute; when required is false, getField sets min to 0.
   */
  XmlAttribute(XmlDataWorkspace w, XmlDataAttributeTag atName, XmlSimpleType st, boolean required)
  {
    ws = w;
    name = atName;
    req = required;
  }

  public NSField getField()
  {
    NSField field = new NSField(ws, name.getNcName());
    ws.setProps(field);
    field.setAttribute(true);
    field.setRole((byte) 5);
    if (!req && !global)
    {
      field.setMin(0);
    }
    field.setXmlNamespaceFromString(name.getXmlNs());
    // Global attributes get an NSName under the workspace folder, the same one XmlAttributeRef
    // builds, so references can match them.
    if (global)
    {
      NSName targetName = XmlDocumentConverter.getAttributeNSName(ws.getFolder(), name.getXmlNs(), name.getNcName());
      field.setNSName(targetName);
    }
    return field;
  }
}
