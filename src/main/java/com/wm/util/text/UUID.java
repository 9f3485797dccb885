package com.wm.util.text;

/**
 * Generates unique identifiers.
 */
public class UUID {

	private UUID() {
	}

	/**
	 * @return a new random identifier in its 36-character text form.
	 */
	public static String generate() {
		return java.util.UUID.randomUUID().toString();
	}
}
