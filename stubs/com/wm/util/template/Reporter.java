package com.wm.util.template;

/**
 * Stand-in for the server's page renderer, which is not part of this library. It holds no page
 * cache, so clearing the cache always succeeds.
 */
public class Reporter {

	private Reporter() {
	}

	public static boolean removeDSPsFromCache() {
		return true;
	}
}
