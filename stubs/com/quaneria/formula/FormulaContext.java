/* Stand-in for the maker's library: what a formula field is checked against. */
package com.quaneria.formula;

import com.quaneria.formula.extended.FunctionSet;

/**
 * The functions a formula may call (see FormulaValidator).
 */
public class FormulaContext {
	private FunctionSet functions;

	public void setFunctions(FunctionSet functions) {
		this.functions = functions;
	}

	public FunctionSet getFunctions() {
		return functions;
	}
}
