/* Stand-in for the maker's library: parses and evaluates formulas. */
package com.quaneria.formula.extended;

import com.quaneria.formula.Node;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.jexl3.JexlArithmetic;
import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.JexlFeatures;
import org.apache.commons.jexl3.JexlInfo;
import org.apache.commons.jexl3.JexlOptions;
import org.apache.commons.jexl3.internal.introspection.Uberspect;
import org.apache.commons.jexl3.introspection.JexlMethod;
import org.apache.commons.jexl3.introspection.JexlPermissions;
import org.apache.commons.jexl3.introspection.JexlUberspect;
import org.apache.commons.logging.LogFactory;

/**
 * Formulas are JEXL expressions: numbers, strings, variables, + - * / %, comparisons, logic and
 * calls of FormulaFunctions. + joins as text when either side is a string; a division of whole
 * numbers that leaves a remainder gives a BigDecimal. Variable and function names are matched ignoring
 * case.
 */
public class FormulaEvaluator {
	/** Expressions only: no statements, assignments, loops, lambdas or object creation. */
	private static final JexlFeatures FEATURES = new JexlFeatures().script(false).sideEffect(false)
			.sideEffectGlobal(false).loops(false).lambda(false).localVar(false).newInstance(false)
			.annotation(false).pragma(false);

	/** The context built around this evaluator: it gives parsed nodes their variables' types. */
	ScriptContext context;
	private JexlEngine engine;
	private boolean designMode;
	private boolean lenient;
	private TypeInferenceHandler handler;

	/** Builds the engine that parses; call it before parse. */
	public void initialize() {
		Map<String, Object> namespaces = new HashMap<String, Object>();
		namespaces.put(null, new FormulaFunctions());
		engine = new JexlBuilder().features(FEATURES).namespaces(namespaces).arithmetic(new Arithmetic(true, MathContext.DECIMAL128, -1))
				.uberspect(new Functions()).strict(true).create();
	}

	public void setDesignMode(boolean designMode) {
		this.designMode = designMode;
	}

	/** In design mode, a lenient evaluator reads an unknown variable as null and null operands as empty. */
	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	/** With a handler, evaluate gives the class of the result (null for a null result). */
	public void setHandler(TypeInferenceHandler handler) {
		this.handler = handler;
	}

	/**
	 * @throws IllegalArgumentException on a syntax error, its message saying what and where
	 */
	public Node parse(String text) {
		try {
			// Parsed as an expression first, which refuses a list of statements.
			engine.createExpression(new JexlInfo("formula", 1, 1), text);
			final ScriptContext types = context;
			return new Node(engine.createScript(new JexlInfo("formula", 1, 1), text), name -> {
				bsh.f info = types != null ? types.a(name) : null;
				return info != null ? info.a() : null;
			});
		} catch (JexlException e) {
			JexlInfo at = e.getInfo();
			String message = e.getMessage();
			throw new IllegalArgumentException("Syntax error at line " + at.getLine() + ", column " + at.getColumn() + ": "
					+ message.substring(message.indexOf(' ') + 1), e);
		}
	}

	/** Evaluates the formula with no variable values. */
	public Object evaluate(Node node) {
		return evaluate(node, new HashMap<String, Object>());
	}

	Object evaluate(Node node, Map<String, Object> values) {
		if (handler == null)
			return node.getScript().execute(new Variables(values, !(designMode && lenient)));
		Map<String, Object> samples = new HashMap<String, Object>();
		for (List<String> path : node.getScript().getVariables()) {
			samples.put(path.get(0), handler.sampleValue(node.getType(path.get(0))));
		}
		Object result = node.getScript().execute(new Variables(samples, false));
		return result != null ? result.getClass() : null;
	}

	/** Variable values by name, ignoring case, and the strictness of one evaluation. */
	private static class Variables implements JexlContext, JexlContext.OptionsHandle {
		private final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
		private final JexlOptions options = new JexlOptions();

		Variables(Map<String, Object> values, boolean strict) {
			this.values.putAll(values);
			options.setStrict(true);
			options.setStrictArithmetic(strict);
		}

		public Object get(String name) {
			return values.get(name);
		}

		public void set(String name, Object value) {
			values.put(name, value);
		}

		/** A lenient evaluation knows every variable, so an unknown one reads as null. */
		public boolean has(String name) {
			return !options.isStrictArithmetic() || values.containsKey(name);
		}

		public JexlOptions getEngineOptions() {
			return options;
		}
	}

	/** JEXL's introspection, calling a function of FormulaFunctions (declared in upper case) in any case. */
	private static class Functions extends Uberspect {

		Functions() {
			super(LogFactory.getLog(JexlEngine.class), JexlUberspect.JEXL_STRATEGY,
					JexlPermissions.RESTRICTED.compose(FormulaFunctions.class.getPackageName() + ".*"));
		}

		@Override
		public JexlMethod getMethod(Object obj, String method, Object... args) {
			return super.getMethod(obj, obj instanceof FormulaFunctions ? method.toUpperCase(Locale.ROOT) : method, args);
		}
	}

	/** JEXL arithmetic with text joining and exact division (see the class comment). */
	private static class Arithmetic extends JexlArithmetic {

		Arithmetic(boolean strict, MathContext mathContext, int mathScale) {
			super(strict, mathContext, mathScale);
		}

		@Override
		protected JexlArithmetic createWithOptions(boolean strict, MathContext mathContext, int mathScale) {
			return new Arithmetic(strict, mathContext, mathScale);
		}

		@Override
		public Object add(Object left, Object right) {
			if (left instanceof String || right instanceof String)
				return toString(left) + toString(right);
			return super.add(left, right);
		}

		@Override
		public Object divide(Object left, Object right) {
			Object quotient = super.divide(left, right);
			if (isWhole(left) && isWhole(right)) {
				BigDecimal exact = toBigDecimal(left).divide(toBigDecimal(right), getMathContext());
				if (exact.stripTrailingZeros().scale() > 0)
					return exact;
			}
			return quotient;
		}

		private static boolean isWhole(Object value) {
			return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte
					|| value instanceof BigInteger;
		}
	}
}
