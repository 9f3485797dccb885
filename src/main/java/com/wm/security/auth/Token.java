package com.wm.security.auth;

/**
 * Token passed to Module.processToken, distinguished by its type string.
 */
public interface Token {
	
	/**
	 * @return the type of this token
	 */
	public String getType();
}
