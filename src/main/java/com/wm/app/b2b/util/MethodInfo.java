package com.wm.app.b2b.util;

import com.wm.lang.ns.NSSignature;

/**
 * A method offered as a service: its name, the service's signature and specification, and how its
 * description is written.
 */
public class MethodInfo {

	private final String name;
	private NSSignature signature;
	private final String specification;
	private boolean encodeUtf8;

	/**
	 * @param name the method's name
	 * @param signature the service's input and output records, or null
	 * @param specification the full name of the specification the service follows, or null
	 */
	public MethodInfo(String name, NSSignature signature, String specification) {
		this.name = name;
		this.signature = signature;
		this.specification = specification;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return whether the service's description is written in UTF-8 rather than the platform's
	 *         default charset.
	 */
	public boolean isEncodeUtf8() {
		return encodeUtf8;
	}

	public void setEncodeUtf8(boolean encodeUtf8) {
		this.encodeUtf8 = encodeUtf8;
	}

	public NSSignature getSignature() {
		return signature;
	}

	public void setSignature(NSSignature signature) {
		this.signature = signature;
	}

	public String getSpecification() {
		return specification;
	}

	/**
	 * @return false: a method gives no stateless setting of its own.
	 */
	public boolean isStateless() {
		return false;
	}

	/**
	 * @return null: a method gives no service subtype of its own, the service keeps its type's.
	 */
	public String getServiceSubtype() {
		return null;
	}

	/**
	 * @return null: a method gives no signature type of its own.
	 */
	public String getServiceSigtype() {
		return null;
	}
}
