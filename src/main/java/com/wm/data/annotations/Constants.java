package com.wm.data.annotations;

/**
 * The kinds and dimensions a Params field can take.
 */
public class Constants {

	private Constants() {
	}

	public enum FieldType {
		STRING, OBJECT, RECORDREF, RECORD
	}

	/**
	 * Dimensions of a field: 0 a single value, 1 a list, 2 a table.
	 */
	public enum Dimensions {
		SCALAR(0), LIST(1), TABLE(2);

		public final int value;

		Dimensions(int value) {
			this.value = value;
		}
	}
}
