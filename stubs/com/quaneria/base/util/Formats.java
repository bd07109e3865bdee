/* Stand-in for the maker's library: value and type formatting. */
package com.quaneria.base.util;

import java.math.BigDecimal;

import com.quaneria.base.reflection.ReflectionModifiers;

public final class Formats {
	private Formats() {
	}

	/** "" for null, a BigDecimal in plain notation without trailing zeros, anything else by toString. */
	public static String formatDefault(Object value) {
		if (value == null)
			return "";
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).stripTrailingZeros().toPlainString();
		return value.toString();
	}

	/** The type's name as {@link ReflectionModifiers#getDisplayName(Class)} gives it. */
	public static String javaTypeName(Class<?> type) {
		return ReflectionModifiers.getDisplayName(type);
	}
}
