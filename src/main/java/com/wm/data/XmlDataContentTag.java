/*
 * Base tag for content slots that adds an occurrence index to the name held by XmlDataTag. An
 * index below zero means unindexed; otherwise "[index]" is appended to the full name, and that
 * indexed name is used for path names and for equality. The group, any and substitution predicates
 * look only at the local name.
 */
package com.wm.data;

@SuppressWarnings("serial")
public class XmlDataContentTag extends XmlDataTag
{

  /**
   * -1 marks an unindexed tag, and constructors without an index leave it at that value.
   */
  int index = -1;

  protected XmlDataContentTag(boolean internal, String name)
  {
    super(internal, name);
  }
  
  protected XmlDataContentTag(String name, String namespace, int particleId)
  {
    super(name, namespace, particleId);
  }
  
  protected XmlDataContentTag(String name, String namespace, int particleId, int index)
  {
    super(name, namespace, particleId);
    this.index = index;
  }
  
  public XmlDataContentTag(String name)
  {
    super(name);
  }
  
  protected XmlDataContentTag(String name, int particle)
  {
    super(name, particle);
  }
  
  protected XmlDataContentTag(String name, int particle, int index)
  {
    super(name, particle);
    this.index = index;
  }
  
  protected XmlDataContentTag(String name, String namespace)
  {
    // The namespace-only form sets the particle id to 1.
    super(name, namespace, 1);
  }
  
  
  public boolean isGroup()
  {
    return getNcName().equals("*group");
  }
  
  public boolean isAny()
  {
    return getNcName().equals("*any");
  }

  public boolean isSubstitution()
  {
    // Prefix test, so any name that starts with "*substitution" counts.
    return getNcName().startsWith("*substitution"); 
  }
 
  public String getFullNameIndexed()
  {
    // E.g. a full name F with index 2 gives "F[2]"; with index -1 it stays F.
    if (index < 0)
    {
      return super.getFullName();
    }
    return super.getFullName() + "[" + index + "]";
  }
  
  public String getPathName()
  {
    return getFullNameIndexed();
  }
  
  public int getIndex()
  {
    return index;
  }
  
  public int getParticleId()
  {
    return super.getParticleId();
  }
  
  /**
   * Compares indexed full names only, so tags of different subclasses with the same name and index
   * are equal from this side; XmlDataAnyTag overrides this to include its qualifier.
   */
  public boolean equals(Object other)
  {
    if (other == null)
    {
      return false;
    }
    if (!(other instanceof XmlDataContentTag))
    {
      return false;
    }
    String thisName = getFullNameIndexed();
    String otherName = ((XmlDataContentTag) other).getFullNameIndexed();
    return thisName.equals(otherName);
  }

  
}
