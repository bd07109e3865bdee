/* Stand-in for the maker's library: class names for display. */
package com.quaneria.base.reflection;

public final class ReflectionModifiers {
	private ReflectionModifiers() {
	}

	/** The simple name, e.g. "BigDecimal", "int[]". */
	public static String getShortName(Class<?> type) {
		return type.getSimpleName();
	}

	/** The full name without "java.lang.", e.g. "String", "java.math.BigDecimal", "int[]". */
	public static String getDisplayName(Class<?> type) {
		String name = type.getCanonicalName() != null ? type.getCanonicalName() : type.getName();
		return name.startsWith("java.lang.") && name.indexOf('.', 10) < 0 ? name.substring(10) : name;
	}
}
