/* Stand-in for the maker's library: the built-in formula functions. */
package com.quaneria.formula.extended;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The functions formulas call by name (JEXL's default namespace). Numbers are taken as
 * BigDecimal; null arguments are skipped by SUM, MAX and MIN.
 */
public class FormulaFunctions {

	public BigDecimal SUM(Object... numbers) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Object number : numbers) {
			if (number != null)
				sum = sum.add(decimal(number));
		}
		return sum;
	}

	public BigDecimal MAX(Object... numbers) {
		return extreme(numbers, 1);
	}

	public BigDecimal MIN(Object... numbers) {
		return extreme(numbers, -1);
	}

	/** The number rounded half up to the digits after the point. */
	public BigDecimal ROUND(Object number, int digits) {
		return decimal(number).setScale(digits, RoundingMode.HALF_UP);
	}

	/** Then when the condition is true, else otherwise. */
	public Object IF(Object condition, Object then, Object otherwise) {
		return Boolean.TRUE.equals(condition) ? then : otherwise;
	}

	/** The greatest number for sign 1, the least for -1; null when there is none. */
	private static BigDecimal extreme(Object[] numbers, int sign) {
		BigDecimal best = null;
		for (Object number : numbers) {
			if (number == null)
				continue;
			BigDecimal value = decimal(number);
			if (best == null || value.compareTo(best) * sign > 0)
				best = value;
		}
		return best;
	}

	private static BigDecimal decimal(Object number) {
		return number instanceof BigDecimal ? (BigDecimal) number : new BigDecimal(String.valueOf(number));
	}
}
