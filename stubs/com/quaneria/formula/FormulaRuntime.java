/* Stand-in for the maker's library: the variable values formulas are run with. */
package com.quaneria.formula;

/**
 * Variable values and the evaluation of formulas with them.
 */
public interface FormulaRuntime {

	/** The variable's current value, or null. */
	Object getValue(String name);

	/** Evaluates the formula with the current values. */
	Object evaluate(Node node);
}
