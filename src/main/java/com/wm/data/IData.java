package com.wm.data;

/**
 * An ordered list of key/value pairs in which keys may repeat. All reading and writing goes
 * through a cursor.
 */
public interface IData {

	/**
	 * @return a new cursor standing before the first entry.
	 */
	IDataCursor getCursor();
}
