/*
 * Builds the field for a complex type, choosing its shape by which of an attribute list and
 * content are present. Attributes give a model-type-6 record holding the attribute record and then
 * the body. Simple content alone gives model type 5. A group alone is used directly or wrapped.
 * Neither gives an empty model-type-4 record with min and max 1.
 */
package com.wm.data.xmldocument;

import com.wm.data.XmlDataTypeTag;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.schema.conv.XmlDocumentConverter;

public class XmlComplexType implements XmlType
{
  XmlContent content;
  XmlDataTypeTag typeName;
  XmlDataWorkspace ws;
  XmlAttributeList aList;

  public XmlComplexType(XmlDataWorkspace w, XmlContent c, XmlAttributeList list)
  {
    this(w, null, c, list);
  }

  public XmlComplexType(XmlDataWorkspace w, XmlDataTypeTag name, XmlContent c, XmlAttributeList list)
  {
    content = c;
    typeName = name;
    ws = w;
    aList = list;
  }

  /**
   * {@inheritDoc}
   */
  public NSField getField()
  {
    NSField result = null;
    if (aList != null)
    {
      NSRecord rec = new NSRecord(ws, "", 0);
      ws.setProps(rec);
      rec.setRole((byte) 3);
      rec.setModelType(6);
      NSRecord child = aList.getRecord();
      rec.addField(child);
      if (content == null)
      {
        result = rec;
      }
      else if (content instanceof XmlSimpleType)
      {
        NSField body = new NSField(ws, "*simple");
        body.setRole((byte) 8);
        rec.addField(body);
        result = rec;
      }
      else
      {
        // Any content that is not an XmlSimpleType is assumed to be an XmlGroup; its record is
        // added with role 7.
        child = ((XmlGroup) content).getRecord();
        child.setRole((byte) 7);
        rec.addField(child);
        result = rec;
      }
    }
    else
    {
      if (content instanceof XmlSimpleType)
      {
        NSRecord rec = new NSRecord(ws, "", 0);
        ws.setProps(rec);
        rec.setRole((byte) 3);
        rec.setModelType(5);
        NSField body = new NSField(ws, "*simple");
        ws.setProps(body);
        body.setRole((byte) 8);
        rec.addField(body);
        result = rec;
      }
      else if (content != null)
      {
        NSRecord rec = ((XmlGroup) content).getRecord();
        // A group that occurs at most once becomes the type record itself. A group with max 3, for
        // example, is instead wrapped in a model-type-1 record and becomes its role-7 child.
        if (rec.getMax() <= 1)
        {
          rec.setRole((byte) 3);
        }
        else
        {
          NSRecord child = rec;
          child.setRole((byte) 7);
          rec = new NSRecord(ws, "", 0);
          XmlGroup.setProps(rec);
          rec.setRole((byte) 3);
          rec.setModelType(1);
          rec.addField(child);
        }
        result = rec;
      }
      else
      {
        NSRecord rec = new NSRecord(ws, "", 0);
        rec.setMax(1);
        rec.setMin(1);
        ws.setProps(rec);
        rec.setRole((byte) 3);
        rec.setModelType(4);
        result = rec;
      }
    } // aList is null
    // Naming runs after whichever branch ran, so it lands on the outermost record, for example on
    // the wrapper when a group was wrapped.
    if (typeName != null)
    {
      result.setNSName(XmlDocumentConverter.getTypeNSName(ws.getFolder(), typeName.getXmlNs(), typeName.getNcName()));
      result.setName(typeName.getNcName());
      result.setXmlNamespaceFromString(typeName.getXmlNs());
    }
    return result;
  }

}
