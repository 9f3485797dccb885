/*
 * Builds an all-group fixed at one occurrence, allowing only elements and element references, and
 * tags its record as model type 3.
 */
package com.wm.data.xmldocument;

import com.wm.lang.ns.NSRecord;

public class XmlAll extends XmlGroup
{
  public XmlAll(XmlDataWorkspace w, XmlModelItem... xmis)
  {
    super(w, 1, 1, xmis);
    for (XmlModelItem i : xmis)
    {
      // Any other item, null included, fails both instanceof checks and is rejected.
      if (!((i instanceof XmlElement) || (i instanceof XmlElementRef)))
      {
        throw new IllegalArgumentException(String.valueOf(i));
      }
    }
  }

  /**
   * Return a NSRecord representing the list of particles. {@inheritDoc}
   */
  @Override
  public NSRecord getRecord()
  {
    NSRecord r = super.getRecord();
    r.setModelType(3);
    return r;
  }

}
