package com.wm.app.b2b.util;

import com.wm.util.Values;

/**
 * A class whose methods are offered as services: its name, its package and its methods.
 */
public class ClassInfo {

	private final String className;
	private final String packageName;
	private final MethodInfo[] methods;

	/**
	 * @param values "class" the class's name, "package" its package's name and "methods" its
	 *        methods, a MethodInfo[]
	 */
	public ClassInfo(Values values) {
		this.className = (String) values.get("class");
		this.packageName = (String) values.get("package");
		this.methods = (MethodInfo[]) values.get("methods");
	}

	public String getClassName() {
		return className;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the methods, or null when the values held none.
	 */
	public MethodInfo[] getMethods() {
		return methods;
	}
}
