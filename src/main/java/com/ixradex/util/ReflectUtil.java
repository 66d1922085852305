/*
 * Finds a bean-style accessor on an object's runtime class by property name, upper-casing only the
 * first letter, as in name to getName, isName or setName.
 */
package com.ixradex.util;

import java.lang.reflect.Method;

public class ReflectUtil {

	/**
	 * Tries getX, then isX, among public methods, including inherited ones. Returns null and
	 * prints the trace if neither exists. An empty propertyName throws from substring before any
	 * lookup.
	 */
	public static Method getGetter(Object obj, String propertyName) {
		Class cls = obj.getClass();
		String prefix = propertyName.substring(0, 1);
		String rest = propertyName.substring(1);
		String getterName = "get" + prefix.toUpperCase() + rest;
		Method getter = null;
		try {
			getter = cls.getMethod(getterName);
		} catch (NoSuchMethodException e) {
			// no "get" accessor, fall back to the boolean "is" form
			getterName = "is" + prefix.toUpperCase() + rest;
			try {
				getter = cls.getMethod(getterName);
			} catch (NoSuchMethodException e2) {
				e2.printStackTrace();
			}
		}

		return getter;
	}

	public static Method getSetter(Object obj, String propertyName) {
		Class cls = obj.getClass();
		String prefix = propertyName.substring(0, 1);
		String rest = propertyName.substring(1);
		String setterName = "set" + prefix.toUpperCase() + rest;
		Method setter = null;
		try {
			// The parameter type is taken from the getter's return type, so the property needs a
			// getter or is accessor. A setter taking any other type is not matched, and null is
			// returned.
			setter = cls.getMethod(setterName, getGetter(obj, propertyName).getReturnType());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return setter;
	}
}
