package com.wm.data.annotations;

/**
 * The package a generated service belongs to.
 */
public class Package {

	private final String name;

	public Package(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
