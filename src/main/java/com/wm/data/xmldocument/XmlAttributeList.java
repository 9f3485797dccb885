/*
 * Turns a list of attribute items into one optional "*attributes" record with role 12 and model
 * type 7, holding one field per item in list order.
 */
package com.wm.data.xmldocument;

import com.wm.lang.ns.NSRecord;

public class XmlAttributeList
{
  XmlAttributeItem[] _list;
  XmlDataWorkspace ws;

  XmlAttributeList(XmlDataWorkspace ns, XmlAttributeItem... list)
  {
    _list = list;
    ws = ns;
  }

  NSRecord getRecord()
  {
    NSRecord child = new NSRecord(ws, "*attributes", 0);
    ws.setProps(child);
    child.setMin(0);
    child.setMax(1);
    child.setRole((byte) 12);
    child.setModelType(7);
    for (XmlAttributeItem attr : _list)
    {
      if (attr instanceof XmlAttribute)
      {
        child.addField(((XmlAttribute) attr).getField());
      }
      else
      {
        // Any item that is not an XmlAttribute is assumed to be an XmlAttributeRef.
        child.addField(((XmlAttributeRef) attr).getField());
      }
    }
    return child;
  }
}
