/*
 * Static helpers that build, read and rewrite IData records used as an XML data model. A complex
 * value holds attributes under "*attributes" and content under "*simple" for a String or under the
 * "{1}*group" key for an IData. An any record carries "*ncName", "*namespace" and "*content". A
 * substitution record is an IData whose first entry's key names the substituted element and whose
 * value is that element's content, so the substitution getters and setters work only on the first
 * entry. Readers open an IDataCursor, find keys by name and destroy the cursor before a normal
 * return, while creators insert keys in a fixed order.
 */
package com.wm.data;

import com.wm.data.util.XmlDataUtil;

public class XmlData
{
  /**
   * Key under which createComplexValue stores IData content and where getContent looks for it;
   * getContentKey also accepts any other key that contains "*group".
   */
  final static String TOP_GROUP = "{1}*group";
  /**
   * Process-wide flag, not per instance: internNames(boolean) changes it for every caller and
   * isIntern reports it.
   */
  static boolean internNames = true;
  
  // === any
  
  public static IData createAny(XmlDataElementTag tag,
                                Object content)
  {
    // Keys go in as *ncName, *namespace, *content, in that order; a null namespace is stored as
    // the empty string, so records made here always hold a String there.
    IData id = newData();
    IDataCursor idc = id.getCursor();
    String ns = tag.getXmlNs(); 
    if (ns == null)
      ns = "";
    idc.insertAfter("*ncName", tag.getNcName());
    idc.insertAfter("*namespace", ns);
    idc.insertAfter("*content", content);
    idc.destroy();
    return id;
  }
  
  public static IData createAny(XmlDataSubstitutionTag tag,
                                IData content)
  {
    IDataCursor idc = content.getCursor();
    // Rejects an empty IData, because a substitution needs a first entry whose key names the
    // element; getSubstitutionValue and getSubstitutionValueKey rely on that entry.
    if (!idc.first())
    {
      idc.destroy();
      throw new XmlDataException.FormatError();
    }
    idc.destroy();
    IData id = newData();
    idc = id.getCursor();
    String ns = tag.getXmlNs(); 
    if (ns == null)
      ns = "";
    idc.insertAfter("*ncName", tag.getNcName());
    idc.insertAfter("*namespace", ns);
    idc.insertAfter("*content", content);
    idc.destroy();
    return id;
  }

  public static IData createAny(XmlDataContentTag tag,
                                Object content)
  {
    // Dispatches on both argument types: a substitution tag goes to the substitution builder only
    // when the content is IData, and every other case takes the element path.
    if ((tag instanceof XmlDataSubstitutionTag) &&
        content instanceof IData)
    {
      return createAny((XmlDataSubstitutionTag) tag, (IData) content);
    }
    return createAny((XmlDataElementTag) tag, content);
  }
  
  public static IData createAny(XmlDataSubstitutionTag subsTag,
                                XmlDataElementTag eTag,
                                Object content)
  {
    // Wraps the content in a substitution record keyed by eTag and stores that record as the
    // content of an any record named by subsTag; here the namespace is inserted as given, without
    // the null-to-empty replacement of the single-tag builders.
    IData id = newData();
    IDataCursor idc = id.getCursor();
    idc.insertAfter("*ncName", subsTag.getNcName());
    idc.insertAfter("*namespace", subsTag.getXmlNs());
    idc.insertAfter("*content", createSubstitution(eTag, content));
    idc.destroy();
    return id;
  }
  
  // === attributes
  
  public static IData createAttributes(Object... pairs)
  {
    IData id = newData();
    // No pairs gives an empty attribute record; otherwise the arguments alternate tag and String
    // value, e.g. (tagA, "x", tagB, "y") gives two entries keyed by each tag's toString().
    if (pairs.length == 0)
    {
      return id;
    }
    // An odd count, such as three arguments, would leave the last tag without a value.
    if ((pairs.length % 2) > 0)
    {
      throw new XmlDataException.FormatError();
    }
    IDataCursor xdc = id.getCursor();
    for (int i = 0; i < pairs.length; i = i + 2)
    {
      Object otag = pairs[i];
      if (!(otag instanceof XmlDataAttributeTag))
      {
        throw new XmlDataException.TagAndContentConflict();
      }
      Object aval = pairs[i+1];
      // A null value also fails this test and is reported with the type "null" by typeString.
      if (!(aval instanceof String))
      {
        throw new XmlDataException.UnsupportedType(typeString(aval));
      }
      xdc.insertAfter(((XmlDataAttributeTag) otag).toString(), aval);
    }
    xdc.destroy();
    return id;
  }
      
  // === complex value   
  
  public static IData createComplexValue()
  {
    return newData();
  }
  
  public static IData createComplexValue(IData attributes, Object content)
  {
    // Either argument may be null and is then left out. Attributes are inserted first so they come
    // before the content. String content goes under "*simple", IData content under TOP_GROUP, and
    // any other type is rejected after the cursor is released.
    IData id = newData();
    IDataCursor idc = id.getCursor();
    if (attributes != null)
    {
      idc.insertAfter("*attributes", attributes);
    }
    if (content != null)
    {
      if (content instanceof IData)
      {
        idc.insertAfter(TOP_GROUP, content);
      }
      else if (content instanceof String)
      {
        idc.insertAfter("*simple", content);
      }
      else 
      {
        idc.destroy();
        throw new XmlDataException.UnsupportedType(typeString(content));  
      }
    }
    idc.destroy();
    return id;
  }

  // === creation misc
    
  public String[] createEmptyStringList(int size)
  {
    // Each slot is set to "" rather than left null.
    String[] out = new String[size];
    for (int i = 0; i < size; i++)
    {
      out[i] = "";
    }
    return out;
  }
  
  public IData[] createEmptyXmlDataList(int size)
  {
    // Each slot gets its own new empty IData, not one shared instance.
    IData[] out = new IData[size];
    for (int i = 0; i < size; i++)
    {
      out[i] = newData();
    }
    return out;
  }
  
  // === group
  
  public static IData createGroupValue(Object... pairs)
  {
    // Uses the same tag/value pair convention as createAttributes, but the tags must be content
    // tags and insertion goes through an XmlDataCursor, which takes the tag object instead of a
    // string key.
    IData id = newData();
    if (pairs.length == 0)
    {
      return id;
    }
    if ((pairs.length % 2) > 0)
    {
      throw new XmlDataException.FormatError();
    }
    XmlDataCursor xdc = getXmlDataCursor(id);
    for (int i = 0; i < pairs.length; i = i + 2)
    {
      Object otag = pairs[i];
      if (!(otag instanceof XmlDataContentTag))
      {
        throw new XmlDataException.TagAndContentConflict();
      }
      Object o = pairs[i+1];
      // String[] and IData[] are themselves Object[], so any array of references passes; primitive
      // arrays, other objects and null are rejected.
      if (!((o instanceof IData) ||
            (o instanceof String) ||
            (o instanceof String[]) ||
            (o instanceof IData[]) ||
            (o instanceof Object[])))
      {
        throw new XmlDataException.UnsupportedType(typeString(o));
      }
      xdc.insertAfter((XmlDataContentTag) otag, o);
    }
    xdc.destroy();
    return id;
  }
  
  public Object[] createObjectList(Object[] list)
  {
    // Copies into a new array while checking that each entry is IData or String, and a null entry
    // fails the check. The copy is shallow, so the entry objects are shared with the input.
    Object[] out = new Object[list.length];
    for (int i = 0; i < list.length; i++)
    {
      Object o = list[i];
      if (!((o instanceof IData) ||
            (o instanceof String)))
      {
        throw new XmlDataException.UnsupportedType(typeString(o));
      }
      out[i] = o;
    }
    return out;
  }
  
  // === substitution
  
  public static IData createSubstitution(XmlDataElementTag tag, Object content)
  {
    IData id = newData();
    IDataCursor idc = id.getCursor();
    // Both branches do nothing; they only admit String and IData before the else rejects
    // everything else.
    if (content instanceof String)
    {
      // NOP
    }
    else if (content instanceof IData)
    {
      // NOP
    }
    else
    {
      throw new XmlDataException.UnsupportedType(typeString(content));
    }
    // The key is the full name of a tag rebuilt from the given tag's partial name;
    // getSubstitutionValueKey later parses this key back with createFromFullName.
    idc.insertAfter(XmlDataElementTag.createFromFullName(tag.getPartialName()).getFullName(), content);
    idc.destroy();
    return id;
  }
  
  // === utility
  
  public static boolean equalTo(Object objA, Object objB)
  {
    // Identical references, including two nulls, match, while a single null does not.
    if (objA == objB)
    {
      return true;
    }
    if (objA == null ||
        objB == null)
    {
      return false;
    }
    // IData records match only when their keys appear in the same order with pairwise equal
    // values, e.g. {a:1, b:2} and {b:2, a:1} differ; the values are compared recursively.
    if ((objA instanceof IData) &&
        (objB instanceof IData))
    {
      boolean equals = true;
      IDataCursor ca = ((IData) objA).getCursor();
      IDataCursor cb = ((IData) objB).getCursor();
      while (ca.next())
      {
        if (!cb.next())
        {
          equals = false;
          break;
        }
        if (!ca.getKey().equals(cb.getKey()))
        {
          equals = false;
          break;
        }
        if (!equalTo(ca.getValue(), cb.getValue()))
        {
          equals = false;
          break;
        }
      }
      // Catches b having extra trailing entries after a is used up.
      if (cb.next())
      {
        equals = false;
      }
      ca.destroy();
      cb.destroy();
      return equals;
    }
    // Arrays are compared element by element with the same recursion, so nested String[] and
    // IData[] work; mixed pairs such as IData against an array fall through to equals.
    if ((objA instanceof Object[]) &&
        (objB instanceof Object[]))
    {
      Object[] arrayA = (Object[]) objA;
      Object[] arrayB = (Object[]) objB;
      if (arrayA.length != arrayB.length)
      {
        return false;
      }
      for (int i = 0; i < arrayA.length; i++)
      {
        if (!equalTo(arrayA[i], arrayB[i]))
        {
          return false;
        }
      }
      return true;
    }
    return objA.equals(objB);
  }

  public static Object getContent(Object parent)
  {
    Object result;
    // A String passes through unchanged, and any other non-IData value is a format error. For an
    // IData, "*simple" wins over TOP_GROUP, and a record with neither key is returned itself.
    if (parent instanceof String)
    {
      return parent;
    }
    if (!(parent instanceof IData))
    {
      throw new XmlDataException.FormatError();
    }
    IData id = (IData) parent;
    IDataCursor idc = id.getCursor();
    if (idc.first("*simple"))
    {
      result = idc.getValue();
    }
    else if (idc.first(TOP_GROUP))
    {
      result = idc.getValue();
    }
    else 
    {
      result = parent;
    }
    idc.destroy();
    return result;
  }

  /**
   * Rebuilds the tag from *ncName and the optional *namespace. A name beginning with
   * "*substitution" gives a substitution tag through createFromPartialName, and any other name
   * gives an element tag.
   */
  public static XmlDataContentTag getAnyKey(IData anyContent)
  {
    if (anyContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    String ncName = null;
    IDataCursor idc = anyContent.getCursor();
    if (!idc.first("*ncName"))
    {
      idc.destroy();
      throw new XmlDataException.FormatError();
    }
    Object o = idc.getValue();
    if (!(o instanceof String))
    {
      throw new XmlDataException.FormatError();
    }
    ncName = (String) o;
    // first("*namespace") also moves the cursor, so the getValue calls below read the namespace,
    // not *ncName.
    boolean hasNs = idc.first("*namespace");

    XmlDataContentTag tag = null;
    if (ncName.startsWith("*substitution"))
    {
      if (hasNs)
      {
        tag = XmlDataSubstitutionTag.createFromPartialName(ncName, (String) idc.getValue());    
      }
      else 
      {
        tag = XmlDataSubstitutionTag.createFromPartialName(ncName);
      }
    }
    else 
    {
      if (hasNs)
      {
        tag = new XmlDataElementTag(ncName, (String) idc.getValue());    
      }
      else 
      {
        tag = new XmlDataElementTag(ncName);
      }
    }
    idc.destroy();
    return tag;
  }
  
  public static Object getAnyObject(IData anyContent)
  {
    if (anyContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    Object content = null;
    IDataCursor idc = anyContent.getCursor();
    // *ncName is only checked for presence; the value returned is the raw *content, which is still
    // wrapped when it is a substitution.
    if (!idc.first("*ncName"))
    {
      throw new XmlDataException.FormatError();
    }
    if (!idc.first("*content"))
    {
      throw new XmlDataException.FormatError();
    }
    content = idc.getValue();
    idc.destroy();
    return content;
  }

  /*
   * *ncName: element name
   * *content: 
   *   1) a '*substitution...' IData, if *ncName starts with
   *      '*substitution'; or 
   *   2) arbitrary content
   * In case 1) the substitution is unwrapped and its value
   * returned; in case 2) the content is returned as-is.
   */
  public static Object getAnyValue(IData anyContent)
  {
    if (anyContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    Object content = null;
    String name = null;
    IDataCursor idc = anyContent.getCursor();
    if (!idc.first("*ncName"))
    {
      throw new XmlDataException.FormatError();
    }
    Object o = idc.getValue();
    if (!(o instanceof String))
    {
      throw new XmlDataException.FormatError();
    }
    name = (String) o;
    if (!idc.first("*content"))
    {
      throw new XmlDataException.FormatError();
    }
    content = idc.getValue();
    // Unwrapping needs IData content, and the result is the value of that record's first entry.
    if (name.startsWith("*substitution"))
    {
      if (!(content instanceof IData))
      {
        throw new XmlDataException.FormatError();
      }
      content = getSubstitutionValue((IData) content);
    }
    idc.destroy();
    return content;
  }

  public static XmlDataElementTag getAnyValueKey(IData anyContent)
  {
    // For a substitution, the element tag comes from the first key of the wrapped record, not from
    // *ncName; otherwise the any key itself is the element tag.
    XmlDataContentTag ct = getAnyKey(anyContent);
    if (ct.isSubstitution())
    {
      Object obj = getAnyObject(anyContent);
      if (!(obj instanceof IData))
      {
        throw new XmlDataException.FormatError();
      }
      return getSubstitutionValueKey((IData) obj);
    }
    return (XmlDataElementTag) ct;
  }
  
  public static String getInstanceProp(IData data, XmlDataElementTag tag, String prop, int... index)
  {
    String out = null;
    // An index argument selects the indexed lookup; only index[0] is used and any further values
    // are ignored.
    if (index.length == 0)
    {
      out = XmlDataUtil.getInstanceProp(data, tag, prop);
    }  
    else 
    {
      out = XmlDataUtil.getInstanceProp(data, tag, index[0], prop);
    }
    return out;
  }
  
  public static String getNamespacePrefixValue(IData data, XmlDataElementTag tag, String prefix, int... index)
  {
    String out;
    // Same index convention as getInstanceProp.
    if (index.length == 0)
    {
      out = XmlDataUtil.getNamespacePrefix(data, tag, prefix);
    }
    else 
    {
      out = XmlDataUtil.getNamespacePrefix(data, tag, index[0], prefix);
    }
    return out;
  }
  
  public static IData getNamespacePrefixes(IData data, XmlDataElementTag tag, int... index)
  {
    IData out;
    // Same index convention as getInstanceProp.
    if (index.length == 0)
    {
      out = XmlDataUtil.getNamespacePrefixes(data, tag);
    }
    else 
    {
      out = XmlDataUtil.getNamespacePrefixes(data, tag, index[0]);
    }
    return out;
  }
  
  public static XmlDataElementTag getSubstitutionValueKey(IData substitutionContent)
  {
    if (substitutionContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    XmlDataElementTag tag = null;
    IDataCursor idc = substitutionContent.getCursor();
    // Only the first entry counts, and its key is parsed as a full element name. The cursor is
    // released before the empty-record error is thrown.
    boolean found = idc.first();
    if (found)
    {
      String key = idc.getKey();
      tag = XmlDataElementTag.createFromFullName(key);
    }
    idc.destroy();
    if (found)
    {
      return tag;
    }
    throw new XmlDataException.FormatError();
  }
  
  
  public static Object getSubstitutionValue(IData substitutionContent)
  {
    if (substitutionContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    Object value = null;
    // Reads through an XmlDataCursor rather than a plain IDataCursor, so the value is whatever its
    // get() returns for the first entry.
    XmlDataCursor idc = getXmlDataCursor(substitutionContent);
    boolean hasFirst = idc.first();
    if (hasFirst)
    {
      value = idc.get();
    }
    idc.destroy();
    if (hasFirst)
    {
      return value;
    }
    throw new XmlDataException.FormatError();
  }
 
  public static XmlDataCursor getXmlDataCursor(IData root)
  {
    // Each call returns a new cursor over root, and the caller must destroy it, as
    // createGroupValue does.
    return new XmlDataCursorImpl(root);
  }
  
  public static XmlDataTreeCursor getXmlDataTreeCursor(IData root)
  {
    // The tree cursor is layered over a new flat cursor on the same root.
    return new XmlDataTreeCursorImpl(new XmlDataCursorImpl(root));
  }
  
  public static void internNames(boolean b)
  {
    internNames = b;
  }
  
  public static boolean isAny(XmlDataContentTag tag)
  {
    // Exact match on the local name, whereas isSubstitution accepts any name that begins with
    // "*substitution".
    return tag.getNcName().equals("*any");
  }
  
  public static boolean isIntern()
  {
    return internNames;
  }
  
  public static boolean isSubstitution(XmlDataContentTag tag)
  {
    return tag.getNcName().startsWith("*substitution");
  }
  
  /**
   * Turns a single value into a one-element array of its own type, e.g. "x" becomes {"x"}; null
   * and other types are rejected.
   */
  public static Object makeRepeating(Object val)
  {
    if (val instanceof IData)
    {
      return new IData[]{(IData) val};
    }
    if (val instanceof String)
    {
      return new String[]{(String) val};
    }
    throw new XmlDataException.UnsupportedType(typeString(val));
  }
  
  public static void setAnyKey(IData anyContent, XmlDataContentTag key)
  {
    if (anyContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    // Updates in place: an existing *ncName or *namespace is overwritten and a missing one is
    // inserted. The namespace is stored as the key returns it, without createAny's null-to-empty
    // replacement.
    IDataCursor idc = anyContent.getCursor();
    String ncName = key.getNcName();
    String nsName = key.getXmlNs();
    if (!idc.first("*ncName"))
    {
      idc.insertBefore("*ncName", ncName);
    }
    else 
    {
      idc.setValue(ncName);
    }
    if (idc.first("*namespace"))
    {
      idc.setValue(nsName);
    }
    else 
    {
      idc.insertAfter("*namespace", nsName);
    }
    idc.destroy();
  }

  public static void setAnyObject(IData anyContent, Object value)
  {
    if (anyContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    IDataCursor idc = anyContent.getCursor();
    // A missing *content is added after the last entry; an existing one keeps its position and
    // only its value changes.
    if (!idc.first("*content"))
    {
      idc.last();
      idc.insertAfter("*content", value);
    }
    else 
    {
      idc.setValue(value);
    }
    idc.destroy();
  }
  
  public static void setAnyValue(IData anyContent, Object value)
  {
    // getAnyKey runs first, so a malformed record fails before the value type is checked. For a
    // substitution, only the value of the first entry inside *content is replaced and its element
    // key is kept; otherwise *content itself is replaced.
    XmlDataContentTag key = getAnyKey(anyContent);
    if (!(value instanceof IData) && !(value instanceof String))
    {
      throw new XmlDataException.UnsupportedType(typeString(value));
    }
    Object anyObject = getAnyObject(anyContent);
    if (key.isSubstitution())
    {
      if (!(anyObject instanceof IData))
      {
        throw new XmlDataException.FormatError();
      }
      setSubstitutionValue((IData) anyObject, value);
    }
    else 
    {
      setAnyObject(anyContent, value);
    }
  }
  
  public static void setAnyValueKey(IData anyContent, XmlDataElementTag name)
  {
    if (anyContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    IDataCursor idc = anyContent.getCursor();
    if (!idc.first("*ncName"))
    {
      throw new XmlDataException.FormatError();
    }
    Object o = idc.getValue();
    // The current *ncName decides the path. A substitution keeps its own name and renames the
    // first key of the wrapped record instead; any other record gets the new element's name and
    // namespace.
    if (new XmlDataContentTag((String) o).isSubstitution())
    {
      Object od = getAnyObject(anyContent);
      if (!(od instanceof IData))
      {
        throw new XmlDataException.FormatError();
      }
      setSubstitutionValueKey((IData) od, name);
    }
    else 
    {
      String ncName = name.getNcName();
      String nsName = name.getXmlNs();
      // The cursor still sits on *ncName from the lookup above, so this overwrites the name before
      // the cursor moves to *namespace.
      idc.setValue(ncName);
      if (idc.first("*namespace"))
      {
        idc.setValue(nsName);
      }
      else 
      {
        idc.insertAfter("*namespace", nsName);
      }
    }
    idc.destroy();
  }
  
  public static void setInstanceProp(IData data, XmlDataElementTag tag, String xsitag, String xsivalue)
  {
    // Delegates to XmlDataUtil; the overload below targets one occurrence by index.
    XmlDataUtil.setInstanceProp(data, tag, xsitag, xsivalue);
  }

  public static void setInstanceProp(IData data, XmlDataElementTag tag, int index, String xsitag, String xsivalue)
  {
    XmlDataUtil.setInstanceProp(data, tag, index, xsitag, xsivalue);
  }

  public static void setNamespacePrefix(IData data, XmlDataContentTag tag, String prefix, String namespace)
  {
    XmlDataUtil.setNamespacePrefix(data, tag, prefix, namespace);
  }

  public static void setNamespacePrefix(IData data, XmlDataContentTag tag, int index, String prefix, String namespace)
  {
    XmlDataUtil.setNamespacePrefix(data, tag, index, prefix, namespace);
  }

  public static void setSubstitutionValue(IData substitutionContent, Object value)
  {
    if (substitutionContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    IDataCursor idc = substitutionContent.getCursor();
    // Replaces only the value of the first entry and keeps the key that names the element; an
    // empty record is rejected.
    if (idc.first())
    {
      idc.setValue(value);
      idc.destroy();
      return;
    }
    idc.destroy();
    throw new XmlDataException.FormatError();
  }
  
  public static void setSubstitutionValueKey(IData substitutionContent, XmlDataElementTag tag)
  {
    if (substitutionContent == null)
    {
      throw new XmlDataException.FormatError();
    }
    IDataCursor idc = substitutionContent.getCursor();
    if (idc.first())
    {
      // Renames the first entry to the tag's full name and keeps its value.
      idc.setKey(tag.getFullName());
      idc.destroy();
      return;
    }
    idc.destroy();
    throw new XmlDataException.FormatError();
  }
  
  
  // === misc utility
  
  static IData newData()
  {
    // Every IData this class creates comes from this factory.
    return IDataFactory.create();
  }
  
  /**
   * Returns "*simple" key if it's found before a second item.  
   * Returns group key ('{N}*group') if it's the only thing there,
   * ignoring "*attributes", "*instance" and "*namespace".  
   * Otherwise returns null.
   */
  
  static String getContentKey(IData document)
  {
    IDataCursor idc = document.getCursor();
    int itemCount = 0;
    String firstGroup = null;
    // Example: keys *attributes, {1}*group give "{1}*group" with a count of 1; keys {1}*group,
    // {2}*group give null with a count of 2; keys name, *simple give "*simple" because the scan
    // reaches it before the count passes 1. Any key that contains "*group" counts as a group.
    while (idc.next())
    {
      String key = idc.getKey();
      if (key.equals("*simple"))
      {
        idc.destroy();
        return key;
      }
      else if (key.contains("*group"))
      {
        itemCount++;
        if (firstGroup == null)
        {
          firstGroup = key;
        }
      }
      else if (!(key.equals("*attributes") ||
                 key.equals("*instance") ||
                 key.equals("*namespace")))
      {
        itemCount++;
      }
      if (itemCount > 1)
      {
        break;
      }
    }
    idc.destroy();
    if (itemCount > 1)
    {
      return null;
    }
    if (firstGroup == null)
    {
      // no group found, so there is no content key
      return null;
    }
    return firstGroup;
  }
  
  private static String typeString(Object o)
  {
    // Builds the class name shown in UnsupportedType messages; null is reported as "null".
    if (o == null)
    {
      return "null";
    }
    return o.getClass().getName();
  }

  /**
   * Checks only that the key is present; the value under "*simple" is not inspected.
   */
  public static boolean hasSimpleContent(IData item) {
	  boolean hasSimpleContent=false;
	  IDataCursor idc = item.getCursor();
	   hasSimpleContent = idc.first("*simple");
	   idc.destroy();
	   return hasSimpleContent;
  }
  
  /**
   * Looks for the exact string form of a default XmlDataGroupTag, not the contains test that
   * getContentKey uses.
   */
  public static boolean hasComplexContent(IData item) {
	  boolean hasComplexContent=false;
	  IDataCursor idc = item.getCursor();
	   hasComplexContent = idc.first(new XmlDataGroupTag().toString());
	   idc.destroy();
	   return hasComplexContent;
  }

}
