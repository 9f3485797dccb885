package com.wm.lang.ns;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A record: a field that holds other fields in order, with the content model settings the
 * document builders give it. Fields are found by their XmlData full name,
 * "{particle}name#namespace", the particle counting the earlier fields of the same name and
 * namespace from 1.
 */
public class NSRecord extends NSField {

	ArrayList<NSField> fields = new ArrayList<NSField>();
	byte modelType;
	int recordType;
	boolean modifiable = true;
	boolean wrapped;
	boolean wrapper;
	byte process;
	byte anyMode;
	String anyURIList;

	public NSRecord(Namespace ns, String name, int dims) {
		super(ns, name, FIELD_RECORD, dims);
	}

	public void addField(NSField field) {
		fields.add(field);
	}

	public NSField[] getFields() {
		return fields.toArray(new NSField[0]);
	}

	/**
	 * @return the fields that make up this record's content; a reference gives its target's.
	 */
	public NSField[] getActualFields() {
		return getFields();
	}

	public NSField getField(int index) {
		return getFields()[index];
	}

	/**
	 * @return each field's position, keyed by its XmlData full name ("{1}id", "{2}id",
	 *         "{1}*group", "{1}a#urn").
	 */
	public HashMap<String, Integer> getFieldOrderMap() {
		HashMap<String, Integer> order = new HashMap<String, Integer>();
		HashMap<String, Integer> seen = new HashMap<String, Integer>();
		NSField[] all = getFields();
		for (int i = 0; i < all.length; i++) {
			String partial = all[i].getXmlDataName(0);
			int particle = seen.merge(partial, 1, Integer::sum);
			order.put(all[i].getXmlDataName(particle), i);
		}
		return order;
	}

	/**
	 * Finds a direct field by its XmlData full name. The lookup is always the one by full name
	 * among this record's own fields, so the scope and the three lookup flags are not read.
	 *
	 * @param key the full name, "{particle}name#namespace"
	 * @return the field, or null when this record has none of that name
	 */
	public NSField find(String key, NSName scope, boolean flag1, boolean flag2, boolean flag3) {
		Integer at = getFieldOrderMap().get(key);
		return at == null ? null : getField(at);
	}

	/**
	 * @return the content model: 1 sequence, 2 choice, 3 all, 4 empty, 5 simple, 6 with
	 *         attributes, 7 attribute list, 8 wildcard.
	 */
	public byte modelType() {
		return modelType;
	}

	public void setModelType(int modelType) {
		this.modelType = (byte) modelType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public void setModifiable(boolean modifiable) {
		this.modifiable = modifiable;
	}

	public boolean isWrapped() {
		return wrapped;
	}

	public void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
	}

	public void setWrapper(boolean wrapper) {
		this.wrapper = wrapper;
	}

	public byte process() {
		return process;
	}

	public void setProcess(byte process) {
		this.process = process;
	}

	public byte anyMode() {
		return anyMode;
	}

	public void setAnyMode(byte anyMode) {
		this.anyMode = anyMode;
	}

	public String getAnyURIList() {
		return anyURIList;
	}

	public void setAnyURIList(String anyURIList) {
		this.anyURIList = anyURIList;
	}
}
