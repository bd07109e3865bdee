/* Stand-in for the maker's library: checks a formula against a formula context. */
package com.quaneria.formula.extended;

import com.quaneria.formula.FormulaContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FormulaValidator {
	private static final Pattern STRING = Pattern.compile("\"(\\\\.|[^\"\\\\])*\"|'(\\\\.|[^'\\\\])*'");
	/** A function call as JEXL prints it: a name not after a dot, right before '('. */
	private static final Pattern CALL = Pattern.compile("(?<![\\w$.])([A-Za-z_$][\\w$]*)\\(");

	private FormulaValidator() {
	}

	/**
	 * Null when the formula parses and calls only functions the context's function set holds (any,
	 * when the context has none); else the syntax error or "Unknown function: NAME".
	 */
	public static String validate(FormulaContext context, String formula) {
		FormulaEvaluator evaluator = FormulaEvaluators.create();
		evaluator.initialize();
		String text;
		try {
			text = evaluator.parse(formula).getScript().getParsedText();
		} catch (IllegalArgumentException e) {
			return e.getMessage();
		}
		FunctionSet functions = context != null ? context.getFunctions() : null;
		if (functions == null)
			return null;
		// JEXL prints operators as symbols and built-ins as "size (x)", so only calls match.
		Matcher call = CALL.matcher(STRING.matcher(text).replaceAll("''"));
		while (call.find()) {
			if (!functions.hasFunction(call.group(1)))
				return "Unknown function: " + call.group(1);
		}
		return null;
	}
}
