/* Stand-in for the maker's library: makes formula evaluators. */
package com.quaneria.formula.extended;

public final class FormulaEvaluators {

	private FormulaEvaluators() {
	}

	/** A new evaluator; call initialize() before parsing. */
	public static FormulaEvaluator create() {
		return new FormulaEvaluator();
	}
}
