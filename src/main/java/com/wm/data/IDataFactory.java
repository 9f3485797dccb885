package com.wm.data;

/**
 * Creates IData instances.
 */
public class IDataFactory {

	private IDataFactory() {
	}

	/**
	 * @return a new, empty IData.
	 */
	public static IData create() {
		return new IDataImpl();
	}
}
