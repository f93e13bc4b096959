package com.elmefen.sdk.utils;

import java.lang.reflect.Field;

public class Ref {
	/** The field's value by reflection, a static field when obj is null; throws when it is missing. */
	public static Object get_object(Object obj, String className, String field) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		return f.get(obj);
	}
}
