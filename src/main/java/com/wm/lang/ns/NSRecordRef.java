package com.wm.lang.ns;

import com.wm.data.IData;

/**
 * A field that refers to a record by its NSName, resolved through its Namespace. It answers its
 * content (model type, fields, and so field order and find) as the record it names; when it sets
 * no name or no namespace of its own, it takes the target's.
 */
public class NSRecordRef extends NSRecord {

	NSName recRef;
	NSRecord record;
	boolean closed;
	IData hints;
	String comment;

	public NSRecordRef(Namespace ns, String name, NSName target, int dims) {
		super(ns, name, dims);
		this.recRef = target;
	}

	public NSRecordRef(Namespace ns, String name, NSRecord target, int dims) {
		super(ns, name, dims);
		this.record = target;
	}

	public void setRecRef(NSName target) {
		this.recRef = target;
	}

	/**
	 * @return the name of the record referred to, or null.
	 */
	public NSName getRecRef() {
		return recRef;
	}

	/**
	 * @return the record the reference names, looked up in its Namespace; else the record it was
	 *         given; null when neither is there.
	 */
	public NSRecord getNSRecord() {
		if (ns != null && recRef != null) {
			NSNode n = ns.getNode(recRef);
			if (n instanceof NSRecord)
				return (NSRecord) n;
		}
		return record;
	}

	private NSRecord target() {
		NSRecord r = getNSRecord();
		return r == this ? null : r;
	}

	@Override
	public String getName() {
		return nameOr(target());
	}

	@Override
	public String getXmlNamespace() {
		return xmlNamespaceOr(target());
	}

	@Override
	public byte modelType() {
		NSRecord r = target();
		return r == null ? super.modelType() : r.modelType();
	}

	@Override
	public NSField[] getFields() {
		NSRecord r = target();
		return r == null ? super.getFields() : r.getFields();
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public void setHints(IData hints) {
		this.hints = hints;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
