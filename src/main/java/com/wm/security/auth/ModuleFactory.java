/*
 * Supplies Module objects through getInstance, left to each implementation.
 */
package com.wm.security.auth;

public interface ModuleFactory {
	
	public Module getInstance();
}
