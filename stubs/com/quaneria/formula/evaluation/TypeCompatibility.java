/* Stand-in for the maker's library: whether a formula's result type fits an expected type. */
package com.quaneria.formula.evaluation;

import java.lang.invoke.MethodType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Set;

public final class TypeCompatibility {
	private static final Set<Class<?>> WHOLE = Set.of(Byte.class, Short.class, Integer.class, Long.class, BigInteger.class);

	private TypeCompatibility() {
	}

	/**
	 * True when a value of the actual type fits the expected one, primitives and their boxes
	 * alike: any number fits BigDecimal, Double and Float, a whole number fits Long and BigInteger.
	 */
	public static boolean isAssignable(Class<?> expected, Class<?> actual) {
		Class<?> to = box(expected);
		Class<?> from = box(actual);
		if (to.isAssignableFrom(from))
			return true;
		if (!Number.class.isAssignableFrom(from))
			return false;
		if (to == BigDecimal.class || to == Double.class || to == Float.class)
			return true;
		return (to == Long.class || to == BigInteger.class) && WHOLE.contains(from);
	}

	private static Class<?> box(Class<?> type) {
		return MethodType.methodType(type).wrap().returnType();
	}
}
