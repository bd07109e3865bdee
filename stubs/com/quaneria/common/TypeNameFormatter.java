/* Stand-in for the maker's library: Java type names for display. */
package com.quaneria.common;

public final class TypeNameFormatter {
	private TypeNameFormatter() {
	}

	/**
	 * @param simple true for the simple name ("String[]"), false for the full one ("java.lang.String[]")
	 */
	public static String format(Class<?> type, boolean simple) {
		return simple ? type.getSimpleName() : type.getTypeName();
	}
}
