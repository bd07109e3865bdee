/* Stand-in for the maker's library: type inference of formulas. */
package com.quaneria.formula.extended;

import java.lang.invoke.MethodType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * Set on a FormulaEvaluator, makes evaluate give the class of the result instead of the value:
 * the formula is run with a sample value of each variable's declared type.
 */
public class TypeInferenceHandler {

	/** A sample of the type: 1 for numbers, true, "", the current date; null for other types. */
	protected Object sampleValue(Class<?> type) {
		if (type == null)
			return null;
		Class<?> boxed = MethodType.methodType(type).wrap().returnType();
		if (boxed == BigDecimal.class)
			return BigDecimal.ONE;
		if (boxed == BigInteger.class)
			return BigInteger.ONE;
		if (Number.class.isAssignableFrom(boxed)) {
			try {
				return boxed.getMethod("valueOf", String.class).invoke(null, "1");
			} catch (ReflectiveOperationException e) {
				return null;
			}
		}
		if (boxed == Boolean.class)
			return Boolean.TRUE;
		if (boxed == String.class)
			return "";
		if (boxed == Date.class)
			return new Date();
		return null;
	}
}
