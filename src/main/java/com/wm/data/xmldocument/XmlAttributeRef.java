/*
 * Builds a reference field to a global attribute. It is an NSFieldRef with role 6, named by the
 * tag's local name and pointing at the NSName derived from the workspace folder, namespace and
 * local name.
 */
package com.wm.data.xmldocument;

import com.wm.data.XmlDataAttributeTag;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSFieldRef;
import com.wm.lang.ns.NSName;
import com.wm.lang.schema.conv.XmlDocumentConverter;

public class XmlAttributeRef implements XmlAttributeItem
{
  XmlDataAttributeTag aName;
  boolean req;
  XmlDataWorkspace ws;

  XmlAttributeRef(XmlDataWorkspace w, XmlDataAttributeTag aNameRef, boolean required)
  {
    aName = aNameRef;
    req = required;
    ws = w;
  }

  public NSField getField()
  {
    // The target is named under the workspace folder, matching the NSName that XmlAttribute gives
    // global attributes.
    NSName targetName = XmlDocumentConverter.getAttributeNSName(ws.getFolder(), aName.getXmlNs(), aName.getNcName());
    NSFieldRef fr = new NSFieldRef(ws, aName.getNcName(), targetName, 0);
    fr.setRole((byte) 6);
    ws.setProps(fr);
    // Required references keep the default min; optional ones get min 0.
    if (!req)
    {
      fr.setMin(0);
    }
    return fr;
  }
}
