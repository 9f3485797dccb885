package com.wm.data;

/**
 * A cursor used to navigate and modify instances of IData. The cursor is either
 * "home", logically above the topmost element of the document, or positioned
 * on an element within the document.
 */
public interface XmlDataCursor {

	/**
	 * Create a duplicate of the receiver in the same state.
	 * 
	 * @return a duplicate cursor (not using the same object reference).
	 */

	public XmlDataCursor copyCursor();

	/**
	 * Count the number of elements at the current location of the cursor.
	 * 
	 * @param parentIndexes
	 *           the indexes of the parent elements
	 * 
	 * @return the number of elements
	 */
	public int count(int... parentIndexes);

	/**
	 * Delete the item at the current location of the cursor.
	 */
	boolean delete(int... parentIndexes);

	/**
	 * Remove from the document the element at the current cursor location.
	 * 
	 * @return true if the element was removed.
	 */
	boolean deleteObject();

	/**
	 * Destroy this cursor and release any resources it holds.
	 */
	void destroy();

	/**
	 * Move to the first element regardless of its tag name.
	 * 
	 * @return true if the cursor moved.
	 */
	boolean first();

	/**
	 * Move to the first element satisfying the given tag.
	 * 
	 * @param item
	 *           the tag used to match elements.
	 * 
	 * @return true if the cursor is on a matching element.
	 */
	boolean first(XmlDataContentTag item);

	/**
	 * For this and the other int... methods, a call with no indexes passes an empty array, not
	 * null. An implementation sees null only when a caller explicitly passes a null int[].
	 */
	Object get(int... index);

	/**
	 * Get the tag of the content element currently pointed to by the cursor.
	 * 
	 * @return the tag of the element, or null if there is no such element.
	 */
	XmlDataContentTag getAnyTag(int... index);

	/**
	 * Fetches attribute names for the element to which the cursor points.
	 * 
	 * @return the attribute tags of the element.
	 */
	XmlDataAttributeTag[] getAttributeNames(int... index);

	/**
	 * Fetches all attributes and returns them as an IData object.
	 * 
	 * @return an IData of key/value pairs.
	 */
	IData getAttributes(int... index);

	/**
	 * Fetch the value of an attribute on the element to which this cursor currently
	 * points.
	 * 
	 * @param item
	 *           the tag of the attribute whose value is to be retrieved.
	 * 
	 * @return the value of the attribute on the current element.
	 */
	String getAttributeValue(XmlDataAttributeTag item, int... index);

	/**
	 * Gets the content of the current position.
	 * 
	 * @return content of the element pointed to by the cursor.
	 */
	Object getContent(int... index);

	String getInstanceProp(String name, int... index);

	/**
	 * 
	 * @return the content tag of the cursor key.
	 */
	XmlDataContentTag getKey();

	/**
	 * Get the namespace associated with the specified prefix.
	 * 
	 * @param prefix
	 *           the prefix to find
	 * 
	 * @return the namespace, or null if not found.
	 */
	String getNamespaceDecl(String prefix, int... index);

	/**
	 * Get the namespaces declared at the cursor.
	 * 
	 * @return an IData with key/value data. The key is the prefix, value is the
	 *         namespace.
	 */
	IData getNamespaceDecls(int... index);

	/**
	 * Get the java object pointed to by this cursor.
	 * 
	 * @return the object referenced by the cursor.
	 */
	Object getObject();

	XmlDataContentTag getTag();

	/**
	 * Convenience method for fetching the payload of an element to which this
	 * cursor currently points.
	 * 
	 * @return the object content of the element.
	 */
	Object getValue(int... index);

	/**
	 * Get the key at which a data value is located.
	 * 
	 * @param index
	 *           the indexes of the data value
	 * 
	 * @return the key which indicates the location of the indexed value
	 */
	XmlDataElementTag getValueKey(int... index);

	/**
	 * 
	 * @return the element tag of the element which is indexed by the indexes.
	 */
	XmlDataElementTag getValueTag(int... index);

	boolean hasAttributes(int... index);

	/**
	 * Puts the cursor in the home state described above, logically above the topmost element
	 * rather than on any element.
	 */
	void home();

	/**
	 * With an int second argument this overload loses to insertAfter(Object, int). Pass the value
	 * as an Object-typed expression, such as Integer.valueOf(2), to select it.
	 */
	void insertAfter(XmlDataContentTag tag, Object newValue);

	/**
	 * Any call whose second argument is an int binds here, even when the first is a tag.
	 * insertAfter(tag, 2) needs no boxing for this overload, so it wins and the tag is inserted as
	 * the value.
	 */
	void insertAfter(Object newValue, int index);

	/**
	 * With an int second argument this overload loses to insertBefore(Object, int). Pass the value
	 * as an Object-typed expression to select it.
	 */
	void insertBefore(XmlDataContentTag tag, Object newValue);

	/**
	 * Any call whose second argument is an int binds here, even when the first is a tag.
	 * insertBefore(tag, 2) needs no boxing for this overload, so it wins and the tag is inserted
	 * as the value.
	 */
	void insertBefore(Object newValue, int index);

	/**
	 * Unlike the insertAfter overloads, the tag, the value and the index are all separate
	 * parameters here, so overload choice cannot misread the arguments.
	 */
	void insertValueAfter(XmlDataContentTag tag, Object newValue, int index);

	void insertValueBefore(XmlDataContentTag tag, Object newValue, int index);

	boolean isAny();

	boolean isGroup();

	/**
	 * 
	 * @return the home state of this cursor.
	 */
	boolean isHome();

	public boolean isRecast();

	boolean isRepeating();

	public boolean isSubstitution();

	/**
	 * Move to the last element regardless of its tag name.
	 * 
	 * @return true if the cursor moved.
	 */
	boolean last();

	/**
	 * Move to the last element satisfying the given tag.
	 * 
	 * @param item
	 *           the tag used to match elements.
	 * 
	 * @return true if the cursor is on a matching element.
	 */
	boolean last(XmlDataContentTag item);

	public XmlDataCursor newCursor(IData scope);

	/**
	 * Move to the next element.
	 * 
	 * @return true if the cursor moved.
	 */
	boolean next();

	/**
	 * Move to the next element matching the given tag.
	 * 
	 * @param item
	 *           the tag indicating the type of the next element to find.
	 * 
	 * @return true if a matching next element was found.
	 */
	boolean next(XmlDataContentTag item);

	/**
	 * Go to the prior element.
	 * 
	 * @return true if the cursor moved.
	 */
	boolean previous();

	/**
	 * Go to the prior element matching the given tag.
	 * 
	 * @param item
	 *           the tag to match for the cursor.
	 * 
	 * @return true if a matching prior element was found.
	 */
	boolean previous(XmlDataContentTag item);

	/**
	 * Remove an attribute from the content currently pointed to by the cursor.
	 * 
	 * @param item
	 *           the tag of the attribute to remove.
	 */
	boolean removeAttribute(XmlDataAttributeTag item, int... index);

	public void recast(boolean flag);

	/**
	 * Set the value of this cursor's content.
	 * 
	 * @param newValue
	 *           the new value
	 */
	void set(Object newValue, int... index);

	/**
	 * Set all attributes, replacing any existing attributes, on the current
	 * element to which this cursor points.
	 * 
	 * @param data
	 *           an IData object of key/value pairs.
	 */
	void setAttributes(IData data, int... index);

	/**
	 * Set an attribute on the current element to which this cursor points.
	 * 
	 * @param item
	 *           the tag for the attribute to be set.
	 * @param value
	 *           the value of the attribute.
	 */

	void setAttributeValue(XmlDataAttributeTag item, String value, int... index);

	/**
	 * Sets the content of the current position.
	 * 
	 * @param value
	 *           the new content
	 */
	void setContent(Object value, int... index);

	void setInstanceProp(String name, String value, int... parentIndexes);

	void setKey(XmlDataContentTag key);

	void setNamespaceDecl(String prefix, String value, int... index);

	void setNamespaceDecls(IData data, int... index);

	/**
	 * Set the object on this cursor.
	 * 
	 * @param object
	 *           java object referred to when the getObject() method is invoked.
	 */
	void setObject(Object object);

	void setTag(XmlDataContentTag item);

	void setValue(Object value, int... index);

	/**
	 * Accepts any XmlDataContentTag, while getValueKey is declared to return the narrower
	 * XmlDataElementTag.
	 */
	void setValueKey(XmlDataContentTag item, int... index);

	/**
	 * Accepts any XmlDataContentTag, while getValueTag is declared to return the narrower
	 * XmlDataElementTag.
	 */
	void setValueTag(XmlDataContentTag item, int... index);
}
