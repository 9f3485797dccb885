package com.wm.data.xmldocument;

/**
 * An XmlModelItem represents a "local" element in a data model.
 * This is either the result of a model-constructor method or
 * a component of a model, e.g., an element inside a complexType.
 * NOTE: The documentation for these classes make heavy
 * references to the XML Documentation
 */
public abstract interface XmlModelItem {
}
