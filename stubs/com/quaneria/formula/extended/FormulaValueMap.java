/* Stand-in for the maker's library: the values entered for a formula's variables. */
package com.quaneria.formula.extended;

import java.util.LinkedHashMap;

/**
 * Variable values by name, in the order put.
 */
public class FormulaValueMap extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public void putValue(String name, Object value) {
		put(name, value);
	}
}
