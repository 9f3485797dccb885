package com.wm.data;

/** The tag class that represents substitution particles in an WS schema definition.
 */
public class XmlDataSubstitutionTag extends XmlDataContentTag
{
    XmlDataContentTag contentName;
    
    /**
     * Create an instance from a "name".
     * Prefixes the name with "*substitution-"; "name" must not start with "{" or contain "*"
     */
    public XmlDataSubstitutionTag (String name)
    {
        // The base constructor sees only the prefixed name, so a leading brace in name is caught
        // only here; a star is refused because the tag factory dispatches on star markers such as
        // "*any".
        super("*substitution-"+name, 1);
        if (name.contains("*") || name.startsWith("{")) { throw new IllegalArgumentException(); }
    }

    /**
     * Create an instance from a "name" and optional namespace.
     * Prefixes the name with "*substitution-"
     */
    public XmlDataSubstitutionTag (String name, String xmlNs)
    {
        super("*substitution-"+name, xmlNs, 1);
        if (name.contains("*") || name.startsWith("{")) { throw new IllegalArgumentException(); }
    }

    /**
     * Create an instance from a "name" and particleId.
     */
    public XmlDataSubstitutionTag (String name, int particleId)
    {
        super("*substitution-"+name, particleId);
        if (name.contains("*") || name.startsWith("{")) { throw new IllegalArgumentException(); }
    }


    /**
     * Create an instance from a "name", optional namespace and particleId.
     */
    public XmlDataSubstitutionTag (String name, String xmlNs, int particleId)
    {
        super("*substitution-"+name, xmlNs, particleId);
        if (name.contains("*") || name.startsWith("{")) { throw new IllegalArgumentException(); }
    }

    /**
     * Create an instance from a "name", namespace, particleId and index
     */
    public XmlDataSubstitutionTag (String name, String xmlNs, int particleId, int index)
    {
        super("*substitution-"+name, xmlNs, particleId, index);
        if (name.contains("*") || name.startsWith("{")) { throw new IllegalArgumentException(); }
    }

    /**
     * Create an instance from an element tag
     */
    public XmlDataSubstitutionTag (XmlDataElementTag tag)
    {
        // Copies name, namespace, particle id and index of the element tag; no name check is made.
        super("*substitution-"+tag.getNcName(), tag.getXmlNs(), tag.getParticleId(), tag.getIndex());
    }

    public XmlDataSubstitutionTag (XmlDataElementTag tag, XmlDataElementTag contentTag)
    {
        this(tag); 
        this.contentName = contentTag;
    }

    /**
     * Create an instance from a full name.
     */
    private XmlDataSubstitutionTag(boolean internal, String name){ super(internal, name); }

    /**
     * Create an instance from a full name.
     */
    private XmlDataSubstitutionTag(boolean internal, String name, int index) { super(internal, name); this.index = index;}

    /**
     * Create an instance from a full name.
     */
    private XmlDataSubstitutionTag (boolean internal, String name, int index, XmlDataElementTag content)
    {
        super(internal, name);
        this.index = index;
        this.contentName = content;
    }

    /**
     * Strips "*substitution" and the separator after it, so "*substitution-foo" gives "foo"; index
     * and content are not carried over.
     */
    public XmlDataElementTag getBaseTag ()
    {
        String name = this.getNcName();
        if (!name.startsWith("*substitution")) { throw new XmlDataException.FormatError(); } 
        return new XmlDataElementTag(name.substring("*substitution".length()+1), this.getXmlNs(), this.getParticleId());
    }
    
    public String getFullContentName ()
    {
        String s = getFullNameIndexed();
        if (contentName == null) return s;
        return s + "{" + contentName.getPathName() + "}";
    }
    
    public static XmlDataSubstitutionTag createFromFullName(String name)
    {
        if (name == null) return null;
        String qual = null;
        // The trailing qualifier is removed first, by balanced braces, so braces nested in it stay
        // together; only then can an index end the name. "*substitution-a#u[2]{{1}b}" gives
        // qualifier "{1}b", index 2, name "{1}*substitution-a#u".
        if (name.endsWith("}"))
        {
            int j = XmlDataTag.lastMatchingOpen(name, name.length()-1);
            qual = name.substring(j+1, name.length()-1);
            name = name.substring(0,j);
        }
        // Index stays -1 when the name has none.
        int index = -1;
        if (name.endsWith("]"))
        {
            int i = name.lastIndexOf("[");
            if (i >= 0)
            {
                String ix = name.substring(i+1, name.length()-1);
                index = Integer.parseInt(ix);
                name = name.substring(0,i);
            }
        }
        // Names without a particle prefix get particle 1.
        if (!name.startsWith("{")) name = "{1}" + name;
        if (qual != null)
            return new XmlDataSubstitutionTag(true, name, index, XmlDataElementTag.createFromFullName(qual));
        else
            return new XmlDataSubstitutionTag(true, name, index);
    }

    public static XmlDataSubstitutionTag createFromPartialName(String ncNamePart)
    {
        return createFromPartialName(ncNamePart, null);
    }

    public static XmlDataSubstitutionTag createFromPartialName(String ncNamePart, String namespacePart)
    {
        if (ncNamePart == null) return null;
        String name = ncNamePart;
        // An empty namespace counts as none, so no "#" is appended.
        if (namespacePart != null && !namespacePart.isEmpty()) { name += "#" + namespacePart; }
        return createFromFullName(name);
    }

    public XmlDataContentTag getContentName()
    {
        return this.contentName;
    }
    
    @Override
    public boolean equals (Object other)
    {
        if (other == null) return false;
        if (!(other instanceof XmlDataSubstitutionTag)) return false;
        // Only another substitution tag can be equal; the comparison covers name, index and
        // content.
        return this.getFullContentName().equals(((XmlDataSubstitutionTag)other).getFullContentName());
    }
    
    @Override
    public String getPathName ()
    {
        return getFullContentName();
    }
}
