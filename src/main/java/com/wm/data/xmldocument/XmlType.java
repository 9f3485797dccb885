package com.wm.data.xmldocument;

/**
 * An XmlType represents model references. These are used
 * in the construction of XML document models. Types 
 * (complexType, simpleType) are allowed as well as references to
 * types and references to types by way of elements.
 */
public interface XmlType {}
