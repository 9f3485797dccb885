package com.wm.util;

import java.util.LinkedHashMap;

/**
 * Named values, kept in the order they were put.
 */
public class Values extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public Values() {
		super();
	}
}
