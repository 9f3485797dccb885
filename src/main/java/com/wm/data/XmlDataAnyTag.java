/*
 * Tag for a wildcard "*any" content slot, optionally qualified by the element or substitution tag
 * that the slot actually holds. The qualifier is kept in contentName and appended in braces to the
 * indexed full name, and that combined name drives both getPathName and equals. createFromFullName
 * parses such names back: it splits off the braced qualifier, then a "[n]" index, and adds a "{1}"
 * prefix when the name has no leading brace.
 */
package com.wm.data;

@SuppressWarnings("serial")
public class XmlDataAnyTag extends XmlDataContentTag
{
  /**
   * Optional; null means an unqualified slot, whose path name is then just the indexed full name.
   */
  XmlDataContentTag contentName;
  
  public XmlDataAnyTag()
  {
    // The default particle is 1.
    this(1);
  }
  
  public XmlDataAnyTag(int particle) 
  {
    super("*any", particle);
  }
  
  public XmlDataAnyTag(int particle, int index)
  {
    super("*any", particle, index);
  }

  public XmlDataAnyTag(XmlDataElementTag tag)
  {
    this();
    contentName = tag;
  }

  public XmlDataAnyTag(XmlDataSubstitutionTag tag)
  {
    this();
    contentName = tag;
  }
  
  public XmlDataAnyTag(int particle, int index, XmlDataElementTag contentTag)
  {
    this(particle, index);
    contentName = contentTag;
  } 

  public XmlDataAnyTag(int particle, int index, XmlDataSubstitutionTag contentTag)
  {
    this(particle, index);
    contentName = contentTag;
  }
  
  private XmlDataAnyTag(boolean internal, String name)
  {
    super(internal, name);
  }

  private XmlDataAnyTag(boolean internal, String name, int index)
  {
    super(internal, name);
    this.index = index;
  }
  
  private XmlDataAnyTag(boolean internal, String name, int index, XmlDataContentTag content)
  {
    super(internal, name);
    this.index = index;
    contentName = content;
  }

  public static XmlDataAnyTag createFromFullName(String name)
  {
    if (name == null)
    {
      return null;
    }
    // -1 means no index, the same unindexed value that XmlDataContentTag starts with.
    int index = -1;
    String qual = null;
    if (name.endsWith("}"))
    {
      // j is taken as the position of the opening brace that pairs with the final one, e.g.
      // "*any[2]{q}" gives the qualifier "q" and leaves "*any[2]".
      int j = lastMatchingOpen(name, name.length()-1);
      qual = name.substring(j+1, name.length()-1);
      name = name.substring(0, j);
    }
    if (name.endsWith("]"))
    {
      int i = name.lastIndexOf("[");
      if (i >= 0)
      {
        String ix = name.substring(i+1, name.length()-1);
        // A non-numeric index makes parseInt throw NumberFormatException.
        index = Integer.parseInt(ix);
        name = name.substring(0, i);
      }
    }
    if (!name.startsWith("{"))
    {
      // Names with no leading brace get the "{1}" prefix, the same prefix that TOP_GROUP uses.
      name = "{1}" + name;
    }
    if (qual != null)
    {
      XmlDataTag content = XmlDataTag.createInstanceFromFullName(qual, true);
      // Only element or substitution qualifiers are accepted, the same two kinds the public
      // constructors take.
      if (!((content instanceof XmlDataElementTag) ||
            (content instanceof XmlDataSubstitutionTag)))
      {
        throw new IllegalArgumentException(qual);
      }
      return new XmlDataAnyTag(true, name, index, (XmlDataContentTag) content);
    }
    else
    {
      return new XmlDataAnyTag(true, name, index);
    }
  }
  
  public XmlDataContentTag getContentName()
  {
    return contentName;
  }

  public String getFullContentName()
  {
    String s = getFullNameIndexed();
    if (contentName == null)
    {
      return s;
    }
    return s + "{" + contentName.getPathName() + "}";
  }

  public boolean equals(Object other)
  {
    if (other == null)
    {
      return false;
    }
    if (!(other instanceof XmlDataAnyTag))
    {
      return false;
    }
    // Equality needs the same name, index and qualifier, since all three are part of the compared
    // string.
    return getFullContentName().equals(((XmlDataAnyTag) other).getFullContentName());
  }
  
  public String getPathName()
  {
    return getFullContentName();
  }
  

}
