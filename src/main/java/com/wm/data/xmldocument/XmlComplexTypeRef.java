package com.wm.data.xmldocument;

import com.wm.data.XmlDataTypeTag;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSRecordRef;
import com.wm.lang.schema.conv.XmlDocumentConverter;

public class XmlComplexTypeRef implements XmlType
{

  NSName ref;
  XmlDataWorkspace ws;

  public XmlComplexTypeRef(XmlDataWorkspace w, XmlDataTypeTag type)
  {
    ws = w;
    // The target name is fixed here under the workspace folder; getField only wraps it in a new
    // reference.
    ref = XmlDocumentConverter.getTypeNSName(ws.getFolder(), type.getXmlNs(), type.getNcName());
  }

  NSField getField()
  {
    NSRecordRef rr = new NSRecordRef(ws, "", ref, 0);
    ws.setProps(rr);
    return rr;
  }
}
