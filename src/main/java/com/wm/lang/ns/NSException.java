/*
 * A checked exception that carries only a message string.
 */
package com.wm.lang.ns;

/**
 * A namespace operation failed.
 */
public class NSException extends Exception {
	private static final long serialVersionUID = 1L;

	public NSException(String message) {
		super(message);
	}
}
