package com.wm.data;

import java.util.ArrayList;

/** Represents a path through nested xml content objects.
 *  The path looks like a logical Unix path (e.g. "/docNs.Doc/{2}elem/@attr").
 *  It is an absolute path. A relative path is evaluated against a XmlDataContent object (or subtype)
 *  that is known at the call side through other means.
*/
public class XmlDataPath
{
    /** Create a path from a string. The namespace prefixes used in the path must be defined in prefixes
     * which is defined as pairs of nsPrefix=nsName (e.g a=http://a.example b=http://b.example )
    */
    static public XmlDataContentTag[] createFromString (String path, String prefixes)
    {
        XmlNamespaceMap map = XmlNamespaceMap.createFromPairs(prefixes);
        return createFromString(path, map);
    }
    
    /** Create a path from a string using a namespace map
    */
    static public XmlDataContentTag[] createFromString (String path, XmlNamespaceMap map)
    {
        // A null path gives null and a blank one an empty array; any other path must start with
        // "/".
        if (path == null) return null;
        if (path.trim().isEmpty()) return new XmlDataContentTag[] {};
        if (!path.startsWith("/")) { throw new IllegalArgumentException(path); }
        // Dropping the leading slash keeps split from yielding an empty first step; split drops
        // trailing empty items itself, and the root path "/" has no steps.
        path = path.substring(1);
        ArrayList<XmlDataContentTag> steps = new ArrayList<XmlDataContentTag>();
        String[] items = path.trim().isEmpty() ? new String[0] : path.trim().split("/");
        for (String item : items)
        {
            XmlDataContentTag step = createStepFromString(item, map);
            steps.add(step);
        }
        return steps.toArray(new XmlDataContentTag[steps.size()]);
    }
    
    /** Create a path from a string. The namespace prefixes used in the path must be defined with the path
     * using the format  :{ pairs of nsPrefix=nsName } path as in :{ a=http://a.example b=http://b.example } /a/b/@c
    */
    static public XmlDataContentTag[] createFromString (String path)
    {
        // Without a leading :{...} block the map stays null, so such a path may hold only
        // unprefixed steps.
        XmlNamespaceMap map = null;
        path = path.trim();
        if (path.startsWith(":{"))
        {
            // The declaration ends at the first closing brace, so index is below 2, and the path
            // refused, only when no brace follows.
            int index = path.indexOf("}");
            if (index < 2) { throw new IllegalArgumentException(path); }
            map = XmlNamespaceMap.createFromPairs(path.substring(2, index));
            path = path.substring(index+1);
        }
        return createFromString(path, map);
    }

    
    /** Create a string from an path array in the form /abc/def .. where namespace is replaced using the given map
     */
    static public String getAsString (XmlDataContentTag[] tags, XmlNamespaceMap map)
    {
        String path = "";
        for (XmlDataContentTag tag : tags)
        {
            path += "/" + getStepAsString(tag, map);
        }
        return path;
    }
    
    /** Create a string with external namespace declarations i.e. in the form path with :{prefix=nsName} /abc/def path.
     *  The prefixes are automatically set
     */
    static public String getAsStringWithMap (XmlDataContentTag[] tags)
    {
        XmlNamespaceMap map = new XmlNamespaceMap();
        return getAsStringWithMap(tags, map);
    }
    
    /** Create a string with external namespace declarations i.e. in the form path with :{prefix=nsName} /abc/def path
     */
    static public String getAsStringWithMap (XmlDataContentTag[] tags, XmlNamespaceMap map)
    {
        // The declaration is read only after the steps were written with this map, so it holds
        // every prefix they use.
        String path = getAsString(tags, map);
        return map.getAsDeclaration() + path;
    }
    
    /** Check equality of two paths: same steps - same namespace
     */
    static public boolean equals (XmlDataContentTag[] path1, XmlDataContentTag[] path2)
    {
        if (path1 == path2) { return true; }
        if (path1 == null || path2 == null) { return false; }
        if (path1.length != path2.length) { return false; }
        for (int ii=0; ii<path1.length; ++ii)
        {
            if (!path1[ii].equals(path2[ii])) { return false; }
        }
        return true;
    }
    
    //-------------------------------------------------------------
    
    static XmlDataContentTag createStepFromString (String item, XmlNamespaceMap map)
    {
        // Parses one step "{particle}prefix:name{qualifier}[index]"; particle defaults to 1. With a
        // mapped to urn:x, "{2}a:e{q}[0]" becomes "{2}e#urn:x[0]{q}".
        int particle = 1;
        if (item.startsWith("{"))
        {
            int i = item.indexOf("}");
            if (i < 0) { throw new IllegalArgumentException(); }
            particle = Integer.parseInt(item.substring(1,i));
            item = item.substring(i+1);
        }
        String index = "";
        if (item.endsWith("]"))
        {
            index = item.substring(item.lastIndexOf("["));
            item = item.substring(0, item.lastIndexOf("["));
        }
        String qualifier = null;
        // The qualifier is cut off before the prefix search, so a colon inside it is never taken
        // as a prefix separator; it is a step of its own, read with the same map.
        int p = item.indexOf("{");
        if (p >= 0)
        {
            qualifier = createStepFromString(item.substring(p+1, item.length()-1), map).getPathName();
            item = item.substring(0, p);
        }
        String decl;
        int s = item.indexOf(":");
        if (s >= 0)
        {
            String px = item.substring(0, s);
            String ns = map.get(px);
            item = item.substring(s+1);
            decl = "{" + particle + "}" + item + "#" + ns;
        }
        else
        {
            decl = "{" + particle + "}" + item;
        }
        decl += index;
        if (qualifier != null)
        {
            decl += "{" + qualifier + "}";
        }
        return (XmlDataContentTag)XmlDataTag.createInstanceFromFullName(decl, true);
    }
    
    /**
     * Writes "{particle}prefix:name", then any content step in braces, then "[index]" when the
     * index is not negative; particle 2, name a, index 0 gives "{2}a[0]".
     */
    static String getStepAsString (XmlDataContentTag tag, XmlNamespaceMap map)
    {
        String ns = tag.getXmlNs();
        String res;
        if (ns == null || ns.isEmpty())
            res = "{" + tag.getParticleId() + "}" + tag.getNcName();
        else
            res = "{" + tag.getParticleId() + "}" + map.getKey(ns) + ":" + tag.getNcName();
        XmlDataContentTag content = null;
        if (tag instanceof XmlDataSubstitutionTag)
            content = ((XmlDataSubstitutionTag)tag).getContentName();
        else if (tag instanceof XmlDataAnyTag)
            content = ((XmlDataAnyTag)tag).getContentName();
        if (content != null)
        {
            res += "{" + getStepAsString(content, map) + "}";
        }
        int ix = tag.getIndex();
        if (ix >= 0)
        {
            res += "[" + ix + "]";
        }
        return res;
    }
}
