/*
 * Choice group that passes its bounds and items to XmlGroup and marks the resulting record as
 * model type 2.
 */
package com.wm.data.xmldocument;

import com.wm.lang.ns.NSRecord;

public class XmlChoice extends XmlGroup
{

  public XmlChoice(XmlDataWorkspace w, int min, int max, XmlModelItem... i)
  {
    super(w, min, max, i);
  }

  @Override
  public NSRecord getRecord()
  {
    NSRecord r = super.getRecord();
    r.setModelType(2);
    return r;
  }

}
