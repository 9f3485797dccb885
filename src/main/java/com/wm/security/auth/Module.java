/*
 * Authentication handler naming its mechanism and turning a Token into a String.
 */
package com.wm.security.auth;

public interface Module {
	
	public String getMechanism();
	
	public String processToken(Token t);
}
