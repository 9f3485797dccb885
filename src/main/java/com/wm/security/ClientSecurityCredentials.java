/*
 * Carries the client-side key material for a secure connection, either as a keystore alias plus
 * key alias or as a ready KeyAndCert object; each constructor fills one form and leaves the other
 * null, while the setters can fill both.
 */
package com.wm.security;

import iaik.security.ssl.KeyAndCert;

public class ClientSecurityCredentials {

	protected String keyStoreAlias;
	protected String keyAlias;
	protected KeyAndCert keyAndCert;
	
	public ClientSecurityCredentials() {
	}
	
	public ClientSecurityCredentials(String keyStoreAlias, String keyAlias) {
		this.keyStoreAlias = keyStoreAlias;
		this.keyAlias = keyAlias;
	}
	
	public ClientSecurityCredentials(KeyAndCert keyAndCert) {
		this.keyAndCert = keyAndCert;
	}
	
	public void setKeystoreAlias(String keyStoreAlias) {
		this.keyStoreAlias = keyStoreAlias;
	}
	
	public String getKeystoreAlias() {
		return this.keyStoreAlias;
	}
	
	public void setKeyAlias(String keyAlias) {
		this.keyAlias = keyAlias;
	}
	
	public String getKeyAlias() {
		return this.keyAlias;
	}
		
	public KeyAndCert getKeyAndCert() {
		return this.keyAndCert;
	}

	public void setKeyAndCert(KeyAndCert keyAndCert) {
		this.keyAndCert = keyAndCert;
	}
	
}
