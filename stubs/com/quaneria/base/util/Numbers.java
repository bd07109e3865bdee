/* Stand-in for the maker's library: number conversion. */
package com.quaneria.base.util;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class Numbers {
	private Numbers() {
	}

	/**
	 * The value as a BigDecimal: doubles and floats by their decimal text (0.1 stays 0.1), integers
	 * exactly, strings parsed; null gives null. Anything else, NaN and infinities throw
	 * NumberFormatException.
	 */
	public static BigDecimal toBigDecimal(Object value) {
		if (value == null || value instanceof BigDecimal)
			return (BigDecimal) value;
		if (value instanceof BigInteger)
			return new BigDecimal((BigInteger) value);
		if (value instanceof Double || value instanceof Float)
			return new BigDecimal(value.toString());
		if (value instanceof Number)
			return BigDecimal.valueOf(((Number) value).longValue());
		if (value instanceof String)
			return new BigDecimal(((String) value).trim());
		throw new NumberFormatException("Not a number: " + value);
	}
}
