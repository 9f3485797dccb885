package com.wm.data;

/**
 * The base class that identifies the unique name (QName) of a node in a WS data hierarchy. 
 * Tags provide unique address for data in an XML packaging. They may be indexed and namespace qualified.<br>
 * The notations the class supports differ from the conventional QName notation in that the qualified local name is appended with the namespace URI in "name#URI" form. 
 */
public class XmlDataTag
{
    /**
     * A tag is built either from parts, with fullName composed lazily, or from a full name, with
     * the parts parsed lazily; ncName null marks parts not yet parsed.
     */
    String ncName;
    String fullName;
    String xmlNamespace;
    int particleId;

    /**
     * Create an instance from a "name".
     */
    public XmlDataTag(String name){ this.ncName = name; if (ncName.startsWith("{")) { throw new IllegalArgumentException(); } }

    /**
     * Create an instance from a "name" and particleId
     */
    protected XmlDataTag(String name, int particleId)
    {
        this.ncName = name;
        this.particleId = particleId;
        // Negative particle ids are refused here, whereas the constructor with a namespace maps
        // them to 1.
        if (this.particleId < 0)
        {
            throw new IllegalArgumentException(String.valueOf(particleId));
        }
        if (ncName.startsWith("{")) { throw new IllegalArgumentException(ncName); }
    }

    /**
     * Create an instance from a "name" and optional namespace.
     */
    protected XmlDataTag(String name, String xmlNamespace)
    {
        this.ncName = name;
        this.xmlNamespace = xmlNamespace;
        // An empty namespace becomes null so the full name gets no trailing "#".
        if (this.xmlNamespace != null && this.xmlNamespace.isEmpty()) { this.xmlNamespace = null; }
        if (ncName.startsWith("{")) { throw new IllegalArgumentException(); }
    }

    /**
     * Create an instance from a "name", namespace and particleId
     */
    protected XmlDataTag(String name, String xmlNamespace, int particleId)
    {
        this.ncName = name;
        this.xmlNamespace = xmlNamespace;
        if (this.xmlNamespace != null && this.xmlNamespace.isEmpty()) { this.xmlNamespace = null; }
        this.particleId = particleId;
        if (this.particleId < 0)
        {
            this.particleId = 1;
        }
        if (ncName.startsWith("{")) { throw new IllegalArgumentException(); }
    }

    /**
     * Create an instance from a full name.
     */
    protected XmlDataTag(boolean internal, String name)
    {
        // Parts stay unset until getNcName parses this name.
        if (XmlData.isIntern())
        {
            this.fullName = name.intern();
        }
        else
        {
            this.fullName = name;
        }
    }

    /**
     * Create an instance from a full name.
     */
    public static XmlDataTag createFromFullName(String name)
    {
        if (name == null) return null;
        return new XmlDataTag(true, name);
    }

    /** Factory method
     */
    public static XmlDataTag createInstanceFromFullName (String name, boolean elementDefault)
    {
        if (name == null) return null;
        // These are substring tests in this order, so "*group" wins over "*any" and
        // "*substitution"; elementDefault decides only for names with no leading brace and no
        // marker.
        if (name.contains("*group"))
        {
            return XmlDataGroupTag.createFromFullName(name);
        }
        else if (name.contains("*any"))
        {
            return XmlDataAnyTag.createFromFullName(name);
        }
        else if (name.contains("*substitution"))
        {
            return XmlDataSubstitutionTag.createFromFullName(name);
        }
        else if (name.equals("*simple") || name.equals("*instance") || name.equals("*namespace"))
        {
            return createFromFullName(name);
        }
        else if (name.startsWith("{"))
        {
            return XmlDataElementTag.createFromFullName(name);
        }
        if (elementDefault)
            return XmlDataElementTag.createFromFullName(name);
        else
            return XmlDataAttributeTag.createFromFullName(name);
    }

    /**
     * Get the name without namespace.
     */
    public String getNcName()
    {
        // Parses "{p}name#ns" once; "{3}foo#urn" gives particle 3, name foo, namespace urn.
        // Without a brace prefix the particle id keeps its current value.
        if(this.ncName == null)
        {
            String qname = null;
            int i = fullName.indexOf("}");
            if (i > 0)
            {
                qname = fullName.substring(i+1);
                particleId = Integer.valueOf(fullName.substring(1,i));
            }
            else
            {
                qname = fullName;
            }
            i = qname.indexOf("#");
            if (i < 0)
            {
                this.ncName = qname;
            }
            else
            {
                this.ncName = qname.substring(0, i);
                this.xmlNamespace = qname.substring(i+1);
            }
        }
        return this.ncName;
    }

    /**
     * Get the namespace.
     */
    public String getXmlNs()
    {
        // Namespace and particle id hold their values only after the lazy parse.
        if(this.ncName == null)
        {
            this.getNcName();
        }
        return this.xmlNamespace;
    }

    /**
     * Get the particleId.
     */
    protected int getParticleId()
    {
        if(this.ncName == null)
        {
            this.getNcName();
        }
        return this.particleId;
    }
    
    /**
     * Equality on full name
     */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof XmlDataTag)) return false;
        // Compares full names, so tags differing only in particle id are unequal; nameEquals
        // ignores it.
        return this.getFullName().equals(((XmlDataTag)other).getFullName());
    }

    @Override
    public int hashCode()
    {
        return this.getFullName().hashCode();
    }

    /**
     * Equality on partial name
     */
    public boolean nameEquals(XmlDataTag other)
    {
        if (other == null) return false;
        return this.getPartialName().equals(other.getPartialName());
    }

    /**
     * Get the full name.
     */
    public String getFullName()
    {
        if (this.fullName == null)
        {
            // Particle id 0, the default of the name-only constructor, leaves out the brace
            // prefix: particle 2, name a, namespace urn gives "{2}a#urn", particle 0 gives
            // "a#urn".
            if (particleId > 0)
            {
                this.fullName = "{" + particleId + "}"
                        + this.ncName + (this.xmlNamespace != null ? "#" + this.xmlNamespace : "");
            }
            else
            {
                this.fullName = this.ncName + (this.xmlNamespace != null ? "#" + this.xmlNamespace : "");
            }
            if (XmlData.isIntern()) this.fullName = this.fullName.intern();
        }
        return this.fullName;
    }

    /**
     * Get the partial name (with namespace but without particle-id)
     */
    public String getPartialName()
    {
        String nc = this.getNcName();
        String ns = this.getXmlNs();
        if (ns == null || ns.isEmpty()) 
            return nc;
        else
            return nc + "#" + ns;
    }

    @Override
    public String toString()
    {
        return this.getFullName();
    }
    
    public String getPathName ()
    {
        return this.getFullName();
    }
    
    /**
     * Scans back from the closing brace at index and returns the position of the brace that
     * balances it, or -1; in "a{b{c}}" from 6 it returns 1.
     */
    static int lastMatchingOpen (String s, int index)
    {
        int count=0;
        for (; index>=0; --index)
        {
            char c = s.charAt(index);
            if (c == '}') count++;
            else if (c == '{') 
            {
                --count;
                if (count == 0) return index;
            }
        }
        return -1;
    }
    
}
