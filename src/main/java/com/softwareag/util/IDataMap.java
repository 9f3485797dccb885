package com.softwareag.util;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

/**
 * Map-style access by key to the entries of an IData.
 */
public class IDataMap {

	private final IData data;

	public IDataMap() {
		this(IDataFactory.create());
	}

	public IDataMap(IData data) {
		this.data = data;
	}

	/**
	 * @return the first value under key as a string, or null when there is none.
	 */
	public String getAsString(String key) {
		IDataCursor idc = data.getCursor();
		Object value = idc.first(key) ? idc.getValue() : null;
		idc.destroy();
		return value == null ? null : value.toString();
	}

	/**
	 * Sets the first value under key, or adds the key at the end.
	 */
	public void put(String key, Object value) {
		IDataCursor idc = data.getCursor();
		IDataUtil.put(idc, key, value);
		idc.destroy();
	}

	public IData getIData() {
		return data;
	}
}
