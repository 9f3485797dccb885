package com.wm.util;

/**
 * String helpers.
 */
public class Strings {

	private Strings() {
	}

	/**
	 * @return true for null, an empty string or one of whitespace only.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
