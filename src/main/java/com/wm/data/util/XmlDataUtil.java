package com.wm.data.util;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.XmlDataAttributeTag;
import com.wm.data.XmlDataContentTag;
import com.wm.data.XmlDataElementTag;

/**
 * This class provides utilities to manipulate the namespace declarations,
 * instance properties and attributes of an IData created to represent an XML
 * document. Attributes are stored directly under their full name. Namespace
 * prefixes are stored in a sub IData under the key (*namespace), instance
 * properties in a sub IData under the key (*instance). These sub IData are
 * keyed by the element name for which the meta data is associated.
 * 
 */
public class XmlDataUtil {

    /**
     * findNamespaceMeta inserts this key at the head of the document IData.
     */
    static final String NAMESPACE = "*namespace";

    /**
     * findInstanceMeta inserts this key right after *namespace, or at the head when there is none.
     */
    static final String INSTANCE = "*instance";

    // ---------Attribute Operations------------------------------------------
    /**
     * Get the value of the attribute specified in the tag.
     * 
     * @param data
     * @param tag
     * @return
     */
    public static String getAttributeValue(IData data,
            XmlDataAttributeTag tag) {
        IDataCursor idc = data.getCursor();
        // Only the first entry with the full name is read. A non-String value is treated as absent
        // and gives null.
        if (idc.first(tag.getFullName())) {
            Object o = idc.getValue();
            if (o instanceof String) {
                idc.destroy();
                return (String) o;
            }
        }

        idc.destroy();
        return null;
    }

    /**
     * Set the value attribute as specified in the tag. If value is null, the
     * attribute is removed.
     * 
     * @param data
     * @param tag
     * @param value
     */
    public static void setAttributeValue(IData data,
            XmlDataAttributeTag tag, String value) {
        IDataCursor idc = data.getCursor();
        // Only the first matching entry is changed or removed. A new attribute is appended after
        // the last key, and a null value for a missing attribute adds nothing.
        if (idc.first(tag.getFullName())) {
            if (value == null)
                idc.delete();
            else
                idc.setValue(value);
        } else {
            if (value != null) {
                idc.last();
                idc.insertAfter(tag.getFullName(), value);
            }
        }
        idc.destroy();
    }

    // ---------Namespace Operations------------------------------------------

    /**
     * Get the namespace prefix of an element. Returns null if the namespace
     * prefix for the specified namespace is not defined for this element.
     * 
     * @param data XML document iData
     * @param tag element for which namespaces are returned
     * @param namespace
     * @return namespace prefix for the specified element
     */
    public static String getNamespacePrefix(IData data,
            XmlDataElementTag tag, String namespace) {
        // create is false so that a read never adds *namespace to the document.
        IData nsIData = findNamespaceMeta(data, false);
        if (nsIData == null)
            return null;

        // Null when the tag's entry is not an IData, or when the key is missing or holds a
        // non-String.
        return (String) processSimpleGetValue(nsIData, tag, namespace);
    }

    /**
     * Get the namespace prefix for the element index. Returns null if the
     * namespace prefix for the specified namespace is not defined for this
     * element.
     * 
     * @param data
     * @param tag
     * @param index
     * @param namespace
     * @return
     */
    public static String getNamespacePrefix(IData data,
            XmlDataElementTag tag, int index, String namespace) {
        IData nsIData = findNamespaceMeta(data, false);
        if (nsIData == null)
            return null;

        return (String) processRepeatingGetValue(nsIData, tag, index,
                namespace);
    }

    /**
     * Get the namespace prefixes for an element. If there are no namespace
     * prefixes for the specified tag, the return value is null.
     * 
     * @param data
     * @param tag
     * @return
     */
    public static IData getNamespacePrefixes(IData data,
            XmlDataElementTag tag) {
        IData nsIData = findNamespaceMeta(data, false);
        if (nsIData == null)
            return null;

        // A null key returns the tag's whole per-element IData instead of one value.
        return (IData) processSimpleGetValue(nsIData, tag, null);
    }

    /**
     * Get the namespace prefixes for element index. Null may be returned.
     * 
     * @param data
     * @param tag
     * @param index
     * @return
     */
    public static IData getNamespacePrefixes(IData data,
            XmlDataElementTag tag, int index) {
        IData nsIData = findNamespaceMeta(data, false);
        if (nsIData == null)
            return null;

        return (IData) processRepeatingGetValue(nsIData, tag, index, null);
    }

    /**
     * Set the prefix for the specified namespace and element
     * 
     * @param data
     * @param tag
     * @param prefix
     * @param namespace
     */
    public static void setNamespacePrefix(IData data,
            XmlDataContentTag tag, String prefix, String namespace) {
        IData nsIData = findNamespaceMeta(data, true);
        if (nsIData == null)
            return;

        // A null namespace removes the key. The tag entry goes when it becomes empty, and
        // *namespace goes when that leaves it empty.
        processSimpleSetValue(nsIData, tag, prefix, namespace);

        // If the value being set is null, and the namespace meta data is
        // empty, then remove it.
        if (namespace == null)
            removeEmptyNamespaceMeta(data);
    }

    /**
     * Sets the namespace prefix for element at index.
     * 
     * @param data
     * @param tag
     * @param index
     * @param prefix
     * @param namespace
     */
    public static void setNamespacePrefix(IData data,
            XmlDataContentTag tag, int index, String prefix, String namespace) {
        IData nsIData = findNamespaceMeta(data, true);
        if (nsIData == null)
            return;

        processRepeatingSetValue(nsIData, tag, index, prefix, namespace);

        // If the value being set is null, and the namespace meta data is
        // empty, then remove it.
        if (namespace == null)
            removeEmptyNamespaceMeta(data);
    }

    /**
     * This sets the IData of namespace prefixes for the specified element.
     * 
     * @param data
     * @param tag
     * @param nsDecls
     */
    public static void setNamespacePrefixes(IData data,
            XmlDataElementTag tag, IData nsDecls) {
        // Replaces the tag's entry with nsDecls as given, with no check for empty.
        IData nsIData = findNamespaceMeta(data, true);

        processSimpleSetValueAll(nsIData, tag, nsDecls);
    }

    /**
     * Set the namespace prefixes for the element at index.
     * 
     * @param data
     * @param tag
     * @param index
     * @param nsDecls
     */
    public static void setNamespacePrefixes(IData data,
            XmlDataElementTag tag, int index, IData nsDecls) {
        IData nsIData = findNamespaceMeta(data, true);

        // Stores nsDecls in the slot at index, growing the array as needed.
        processRepeatingSetValueAll(nsIData, tag, index, nsDecls);
    }

    // ---------Instance Operations------------------------------------------

    /**
     * Get the instance specific prefixed property. For example, use this method
     * to get the value of xsi:type for an element. If this property is not
     * defined for the element or the xsi:type is not defined, null is returned.
     * 
     * @param data
     * @param tag
     * @param prefix
     * @return
     */
    public static String getInstanceProp(IData data,
            XmlDataElementTag tag, String prefix) {
        // create is false so that a read never adds *instance to the document.
        IData nsIData = findInstanceMeta(data, false);
        if (nsIData == null)
            return null;

        return (String) processSimpleGetValue(nsIData, tag, prefix);
    }

    /**
     * Get the prefixed property value for element at index. If this property is
     * not defined for the element index or the prefixed property is not
     * defined, null is returned.
     * 
     * @param data
     * @param tag
     * @param index
     * @param prefix
     * @return
     */
    public static String getInstanceProp(IData data,
            XmlDataElementTag tag, int index, String prefix) {
        IData nsIData = findInstanceMeta(data, false);
        if (nsIData == null)
            return null;

        return (String) processRepeatingGetValue(nsIData, tag, index,
                prefix);
    }

    /**
     * Set the instance property associated with the element specified. If value
     * is null, the property is removed.
     * 
     * @param data
     * @param tag
     * @param prefix
     * @param value must be <code>null</code> to just remove the property
     */
    public static void setInstanceProp(IData data,
            XmlDataElementTag tag, String prefix, String value) {
        IData nsIData = findInstanceMeta(data, true);
        if (nsIData == null)
            return;

        // A null value removes the property. An emptied tag entry is dropped, then *instance is
        // dropped if empty.
        processSimpleSetValue(nsIData, tag, prefix, value);

        // If the value being set is null, and the instance meta data is
        // empty, then remove it.
        if (value == null)
            removeEmptyInstanceMeta(data);
    }

    /**
     * Set the instance property associated with the element specified. If value
     * is null, the property is removed.
     * 
     * @param data
     * @param tag
     * @param index
     * @param prefix
     * @param value
     */
    public static void setInstanceProp(IData data,
            XmlDataElementTag tag, int index, String prefix, String value) {
        IData nsIData = findInstanceMeta(data, true);
        if (nsIData == null)
            return;

        processRepeatingSetValue(nsIData, tag, index, prefix, value);

        // If the value being set is null, and the instance meta data is
        // empty, then remove it.
        if (value == null)
            removeEmptyInstanceMeta(data);
    }

    // ---------Utility  Methods---------------------------------------------

    /**
     * Processor to get a simple type value from IData.
     * 
     * @param nsIData
     * @param tag
     * @param key
     * @return
     */
    static Object processSimpleGetValue(IData nsIData,
            XmlDataElementTag tag, String key) {
        IDataCursor idc = nsIData.getCursor();
        IData elementNsData = null;

        // Lookup is by the tag's full name, first match only.
        if (idc.first(tag.getFullName())) {
            Object o = idc.getValue();
            if (!(o instanceof IData)) {
                idc.destroy();
                return null;
            }
            elementNsData = (IData) o;
        } else {
            idc.destroy();
            return null;
        }
        idc.destroy();

        if (key == null)
            return elementNsData;

        Object value = null;
        idc = elementNsData.getCursor();
        if (idc.first(key)) {
            value = idc.getValue();
        }
        idc.destroy();

        if (value != null && value instanceof String)
            return (String) value;
        else
            return null;
    }

    /**
     * Processor to get a repeating type value from IData.
     * 
     * @param nsIData
     * @param tag
     * @param index
     * @param prefix
     * @return
     */
    static Object processRepeatingGetValue(IData nsIData,
            XmlDataElementTag tag, int index, String prefix) {
        IDataCursor idc = nsIData.getCursor();
        Object[] elementNsData = null;

        if (idc.first(tag.getFullName())) {
            Object o = idc.getValue();
            if (!(o instanceof Object[])) {
                idc.destroy();
                return null;
            }
            elementNsData = (Object[]) o;

            // An index past the end gives null. A negative index throws
            // ArrayIndexOutOfBoundsException at the read below.
            if (index >= elementNsData.length) {
                idc.destroy();
                return null;
            }
        } else {
            idc.destroy();
            return null;
        }
        idc.destroy();

        // Empty slots, or slots that are not IData, give null.
        Object o = elementNsData[index];
        IData itemData = null;
        if (o == null)
            return null;
        else if (!(o instanceof IData))
            return null;
        else
            itemData = (IData) o;

        // A null prefix returns the slot's whole IData.
        if (prefix == null)
            return itemData;

        String returnValue = null;
        idc = itemData.getCursor();
        if (idc.first(prefix)) {
            o = idc.getValue();
            if (o instanceof String)
                returnValue = (String) o;
        }
        idc.destroy();
        return returnValue;
    }

    /**
     * Processor to set the namespace meta data.
     * 
     * @param nsIData
     * @param tag
     * @param key
     * @param value
     */
    static void processSimpleSetValue(IData nsIData, XmlDataContentTag tag,
            String key, String value) {
        IDataCursor idc = nsIData.getCursor();
        IData elementNsData = null;

        // When setting, a non-IData value under the tag is replaced by a new IData. When removing,
        // that value is left untouched.
        if (idc.first(tag.getFullName())) {
            Object o = idc.getValue();
            if (!(o instanceof IData)) {
                if (value == null) {
                    idc.destroy();
                    return;
                }
                elementNsData = IDataFactory.create();
                idc.setValue(elementNsData);
            } else
                elementNsData = (IData) o;
        } else {
            if (value == null) {
                idc.destroy();
                return;
            }
            elementNsData = IDataFactory.create();
            idc.insertAfter(tag.getFullName(), elementNsData);
        }

        IDataCursor idce = elementNsData.getCursor();
        if (idce.first(key)) {
            if (value == null)
                idce.delete();
            else
                idce.setValue(value);
        } else {
            if (value != null)
                idce.insertAfter(key, value);
        }

        // If the element instance prefix meta-data is empty
        // remove it from the parent IData.
        if (value == null) {
            // idc is still on the tag entry, so an element IData left with no keys is removed from
            // the parent.
            if (!idce.first()) {
                idc.delete();
            }
        }

        idce.destroy();
        idc.destroy();
    }

    /**
     * Process the setting of all namespace prefixes.
     * 
     * @param nsIData
     * @param tag
     * @param allNsDecls
     */
    static void processSimpleSetValueAll(IData nsIData,
            XmlDataContentTag tag, IData allNsDecls) {
        IDataCursor idc = nsIData.getCursor();

        if (idc.first(tag.getFullName()))
            idc.setValue(allNsDecls);
        else
            idc.insertAfter(tag.getFullName(), allNsDecls);

        idc.destroy();
    }

    /**
     * Processor to set the namespace meta data at a specified index
     * 
     * @param nsIData
     * @param tag
     * @param index
     * @param prefix
     * @param namespace
     */
    static void processRepeatingSetValue(IData nsIData,
            XmlDataContentTag tag, int index, String prefix, String namespace) {
        IDataCursor idc = nsIData.getCursor();
        Object[] elementNsData = null;

        /*
         * Get the element namespace data for this tag.
         */
        if (idc.first(tag.getFullName())) {
            Object o = idc.getValue();
            if (!(o instanceof Object[])) {
                if (namespace == null) {
                    idc.destroy();
                    return;
                }
                // Sized index+1 so the slot exists. An old non-array value is discarded when
                // setting and kept when removing.
                elementNsData = new Object[index + 1];
                idc.setValue(elementNsData);
            } else
                elementNsData = (Object[]) o;
        } else {
            if (namespace == null) {
                idc.destroy();
                return;
            }
            elementNsData = new Object[index + 1];
            idc.insertAfter(tag.getFullName(), elementNsData);
        }

        /*
         * If the value being removed is beyond the end of the element data,
         * there is nothing to remove.
         */
        if (namespace == null && index >= elementNsData.length) {
            idc.destroy();
            return;
        }

        /*
         * Recast the array and update the reference. Check if the array needs
         * to be resized and that index is addressable.
         */
        Object[] out = shapeArray(elementNsData, index + 1);
        if (out != elementNsData)
            idc.setValue(out);

        /*
         * Remove the decls at this index. If the element namespace data for
         * this tag is empty remove tag as well.
         */
        if (namespace == null) {
            // The array is never shrunk. The tag entry is deleted only when every slot is null.
            out[index] = null;
            for (int i = 0; i < out.length; i++) {
                if (out[i] != null) {
                    idc.destroy();
                    return;
                }
            }
            idc.delete();
            idc.destroy();
            return;
        }

        /*
         * Get the namespace values for each prefix.
         */
        idc.destroy();
        // An existing slot must hold an IData, or the cast throws ClassCastException.
        Object o = out[index];
        IData itemData = null;
        if (o == null)
            itemData = IDataFactory.create();
        else
            itemData = (IData) o;

        // The prefix is the key and the namespace is the value.
        idc = itemData.getCursor();
        if (idc.first(prefix)) {
            idc.setValue(namespace);
        } else
            idc.insertAfter(prefix, namespace);

        // Writing back is needed for a newly created IData. For an existing one it is the same
        // object.
        out[index] = itemData;
        idc.destroy();
    }

    /**
     * Process the setting of all namespace prefixes at a specified index.
     * 
     * @param nsIData
     * @param tag
     * @param index
     * @param nsDecls
     */
    static void processRepeatingSetValueAll(IData nsIData,
            XmlDataContentTag tag, int index, IData nsDecls) {
        IDataCursor idc = nsIData.getCursor();
        Object[] elementNsData = null;

        /*
         * Get the element namespace data for this tag.
         */
        if (idc.first(tag.getFullName())) {
            Object o = idc.getValue();
            if (!(o instanceof Object[])) {
                // An old non-array value is kept as slot 0. Existing IData X with index 2 gives
                // [X, null, nsDecls]. With index 0, X is overwritten at once.
                elementNsData = new Object[index + 1];
                elementNsData[0] = o;
                idc.setValue(elementNsData);
            } else
                elementNsData = (Object[]) o;
        } else {
            elementNsData = new Object[index + 1];
            idc.insertAfter(tag.getFullName(), elementNsData);
        }

        /*
         * Recast the array and update the reference. Check if the array needs
         * to be resized and that index is addressable.
         */
        Object[] out = shapeArray(elementNsData, index + 1);
        if (out != elementNsData)
            idc.setValue(out);

        // Replaces the whole slot, and null is stored as is. Unlike the single-value setters,
        // nothing is pruned.
        out[index] = nsDecls;
        idc.destroy();
    }

    /**
     * Find the meta data for namespace prefixes, according to the parameters.
     * 
     * @param data
     * @param create
     * @return
     */
    static IData findNamespaceMeta(IData data, boolean create) {
        IDataCursor idc = data.getCursor();
        IData nsIData = null;

        if (idc.first(NAMESPACE)) {
            // The value under *namespace is assumed to be an IData.
            nsIData = (IData) idc.getValue();
        } else if (create) {
            nsIData = IDataFactory.create();
            // Inserted before the first key so the meta data leads the document.
            idc.first();
            idc.insertBefore(NAMESPACE, nsIData);
        }
        idc.destroy();
        return nsIData;
    }

    /**
     * Remove the namespace meta data class if it is empty.
     * 
     * @param data
     */
    static void removeEmptyNamespaceMeta(IData data) {
        IDataCursor idc = data.getCursor();
        IData nsIData = null;

        if (idc.first(NAMESPACE)) {
            nsIData = (IData) idc.getValue();
            IDataCursor idc2 = nsIData.getCursor();
            // A cursor that cannot move to a first key means the meta IData is empty.
            if (!idc2.first()) {
                idc.delete();
            }
            idc2.destroy();
        }
        idc.destroy();
    }

    /**
     * Find the meta data for instance properties, according to the parameters.
     * 
     * @param data
     * @param create
     * @return
     */
    static IData findInstanceMeta(IData data, boolean create) {
        IDataCursor idc = data.getCursor();
        IData nsIData = null;

        if (idc.first(INSTANCE)) {
            nsIData = (IData) idc.getValue();
        } else if (create) {
            nsIData = IDataFactory.create();
            // Placing *instance right after *namespace keeps both meta keys ahead of the document
            // content.
            if (idc.first(NAMESPACE))
                idc.insertAfter(INSTANCE, nsIData);
            else {
                idc.first();
                idc.insertBefore(INSTANCE, nsIData);
            }
        }
        idc.destroy();
        return nsIData;
    }

    /**
     * Remove the instance meta data class if it is empty.
     * 
     * @param data
     */
    static void removeEmptyInstanceMeta(IData data) {
        IDataCursor idc = data.getCursor();
        IData nsIData = null;

        if (idc.first(INSTANCE)) {
            nsIData = (IData) idc.getValue();
            IDataCursor idc2 = nsIData.getCursor();
            if (!idc2.first()) {
                idc.delete();
            }
            idc2.destroy();
        }
        idc.destroy();
    }

    /**
     * Check if the array is of the proper size, and create a new array if need
     * be.
     * 
     * @param inArray
     * @param size
     * @return the array, enlarged to size if it was smaller
     */
    private static Object[] shapeArray(Object inArray, int size) {
        Object[] sa = null;

        // A non-array input gives a new empty array of the requested size.
        if (!(inArray instanceof Object[])) {
            sa = new Object[size];
        } else
            sa = (Object[]) inArray;

        int asize = sa.length;
        // Check to see if this array is too small.
        if (sa.length < size) {
            Object[] temp = new Object[size];
            System.arraycopy(sa, 0, temp, 0, asize);
            sa = temp;
        }

        return sa;
    }
}
