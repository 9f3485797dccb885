/*
 * Models the any-type as an unnamed object field with role 1, stamped with the workspace's shared
 * properties.
 */
package com.wm.data.xmldocument;

import com.wm.lang.ns.NSField;

public class XmlAnyType implements XmlType
{
  XmlDataWorkspace ws;

  public XmlAnyType(XmlDataWorkspace w)
  {
    ws = w;
  }

  NSField getField()
  {
    NSField result = new NSField(ws, "", NSField.FIELD_OBJECT, 0);
    result.setRole((byte) 1);
    ws.setProps(result);
    return result;
  }
}
