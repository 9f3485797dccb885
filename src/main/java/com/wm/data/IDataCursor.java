package com.wm.data;

/**
 * A cursor over the entries of an IData. It stands either before the first entry or on one entry.
 */
public interface IDataCursor {

	/** Moves onto the first entry; false when there is none. */
	boolean first();

	/** Moves onto the first entry with this key; when there is none it stays where it was. */
	boolean first(String key);

	/** Moves onto the next entry; false, and no move, at the end. */
	boolean next();

	/** Moves onto the last entry; false when there is none. */
	boolean last();

	String getKey();

	Object getValue();

	void setKey(String key);

	void setValue(Object value);

	/** Adds an entry after the current one (at the start when before the first) and moves onto it. */
	void insertAfter(String key, Object value);

	/** Adds an entry before the current one (at the start when before the first) and moves onto it. */
	void insertBefore(String key, Object value);

	/**
	 * Removes the current entry; the cursor then stands before the entry that followed it.
	 *
	 * @return false when the cursor was on no entry.
	 */
	boolean delete();

	/** Releases the cursor; it is not used afterwards. */
	void destroy();
}
