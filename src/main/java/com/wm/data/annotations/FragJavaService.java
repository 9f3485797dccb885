package com.wm.data.annotations;

import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSService;
import com.wm.lang.ns.NSServiceType;
import com.wm.lang.ns.NSSignature;

/**
 * A Java service as the Processor describes it: the package it belongs to, its name and type, its
 * signature and its settings. It stands in no namespace.
 */
public class FragJavaService extends NSService {

	private final Package pkg;
	private final NSServiceType serviceType;
	private NSSignature signature;
	private NSName specification;
	private boolean stateless;
	private String serviceSigtype;

	public FragJavaService(Package pkg, NSName name, NSServiceType type) {
		super(null);
		this.pkg = pkg;
		this.serviceType = type;
		setNSName(name);
	}

	/**
	 * @return the type, whose subtype may be set in place.
	 */
	public NSServiceType getServiceType() {
		return serviceType;
	}

	public NSSignature getSignature() {
		return signature;
	}

	public void setSignature(NSSignature signature) {
		this.signature = signature;
	}

	/**
	 * @return the name of the specification the service follows, or null.
	 */
	public NSName getSpecification() {
		return specification;
	}

	public void setSpecification(NSName specification) {
		this.specification = specification;
	}

	public boolean isStateless() {
		return stateless;
	}

	public void setStateless(boolean stateless) {
		this.stateless = stateless;
	}

	public String getServiceSigtype() {
		return serviceSigtype;
	}

	public void setServiceSigtype(String serviceSigtype) {
		this.serviceSigtype = serviceSigtype;
	}
}
