package com.wm.data;

/**
 * Helpers on IData cursors.
 */
public class IDataUtil {

	private IDataUtil() {
	}

	/**
	 * Sets the value of the first entry with this key, or appends the entry when there is none.
	 */
	public static void put(IDataCursor cursor, String key, Object value) {
		if (cursor.first(key)) {
			cursor.setValue(value);
		} else {
			cursor.last();
			cursor.insertAfter(key, value);
		}
	}
}
