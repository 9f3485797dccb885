/*
 * Pairs the input and output records of a service; the constructor sets both, and each can then be
 * replaced on its own.
 */
package com.wm.lang.ns;

/**
 * The input and output records of a service.
 */
public class NSSignature {

	private NSRecord input;
	private NSRecord output;

	public NSSignature(NSRecord input, NSRecord output) {
		this.input = input;
		this.output = output;
	}

	public NSRecord getInput() {
		return input;
	}

	public void setInput(NSRecord input) {
		this.input = input;
	}

	public NSRecord getOutput() {
		return output;
	}

	public void setOutput(NSRecord output) {
		this.output = output;
	}
}
