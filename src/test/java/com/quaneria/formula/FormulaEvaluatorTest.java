package com.quaneria.formula;

import static org.junit.jupiter.api.Assertions.*;

import com.quaneria.formula.extended.FormulaEvaluator;
import com.quaneria.formula.extended.FormulaEvaluators;
import com.quaneria.formula.extended.FormulaValidator;
import com.quaneria.formula.extended.ScriptContext;
import com.quaneria.formula.extended.TypeInferenceHandler;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FormulaEvaluatorTest {
	private final FormulaEvaluator evaluator = FormulaEvaluators.create();
	private final ScriptContext context = new ScriptContext(getClass().getClassLoader(), evaluator);

	FormulaEvaluatorTest() {
		context.load();
		evaluator.initialize();
	}

	private Object eval(String text) {
		return evaluator.evaluate(evaluator.parse(text));
	}

	@Test
	void operatorsKeepTheirPrecedence() {
		assertEquals(7, eval("1 + 2 * 3"));
		assertEquals(9, eval("(1 + 2) * 3"));
		assertEquals(1, eval("10 % 3"));
		assertEquals(new BigDecimal("3.5"), eval("7 / 2"));
		assertEquals(true, eval("1 + 1 == 2 && !(3 < 2) || false"));
	}

	@Test
	void plusJoinsTextWhenEitherSideIsText() {
		assertEquals("a12", eval("'a' + 1 + 2"));
		assertEquals("3a", eval("1 + 2 + \"a\""));
		assertEquals("11", eval("'1' + 1"));
	}

	@Test
	void functionsTakeTheirArguments() {
		assertEquals(new BigDecimal("6.5"), eval("SUM(1, 2, 3.5)"));
		assertEquals(new BigDecimal("2.35"), eval("ROUND(2.345, 2)"));
		assertEquals("big", eval("IF(MAX(1, 5) > MIN(4, 2), 'big', 'small')"));
	}

	@Test
	void dependenciesAreTheNormalizedVariableNames() {
		DependencyFinder finder = new DependencyFinder() {
			protected String normalizeName(String name) {
				return context.resolveVariableName(name);
			}
		};
		evaluator.parse("AMOUNT * 2 + IF(Paid, 1, other)").accept(finder, null);
		assertEquals(List.of("amount", "paid", "other"), List.copyOf(finder.getDependencies()));
	}

	@Test
	void unknownVariableIsNullOnlyInLenientDesignMode() {
		Node node = evaluator.parse("missing");
		assertThrows(RuntimeException.class, () -> evaluator.evaluate(node));
		evaluator.setDesignMode(true);
		evaluator.setLenient(true);
		assertNull(evaluator.evaluate(node));
		assertEquals(1, ((Number) evaluator.evaluate(evaluator.parse("missing + 1"))).intValue());
		assertThrows(RuntimeException.class, () -> evaluator.evaluate(evaluator.parse("FOO(1)")));
	}

	@Test
	void syntaxErrorSaysWhatAndWhere() {
		Exception e = assertThrows(IllegalArgumentException.class, () -> evaluator.parse("1 + * 2"));
		assertTrue(e.getMessage().startsWith("Syntax error at line 1, column 3"), e.getMessage());
	}

	@Test
	void validatorAcceptsOnlyTheContextsFunctions() {
		FormulaContext formulaContext = new FormulaContext();
		formulaContext.setFunctions(context);
		assertNull(FormulaValidator.validate(formulaContext, "SUM(1, 2) + 'FOO(1)'"));
		assertEquals("Unknown function: FOO", FormulaValidator.validate(formulaContext, "1 + FOO(2)"));
		assertEquals("Unknown function: sum", FormulaValidator.validate(formulaContext, "sum(2)"));
		assertTrue(FormulaValidator.validate(formulaContext, "1 +").startsWith("Syntax error"));
	}

	@Test
	void contextLoadsTheVariablesResource() {
		assertEquals(List.of("price", "amount", "count", "due", "paid", "customer"), List.copyOf(context.getVariableNames()));
		bsh.f amount = context.getVariableInfo("Amount");
		assertEquals(List.of(BigDecimal.class, "Amount", "The order amount"), List.of(amount.a(), amount.f(), amount.e()));
		assertEquals(List.of(double.class, int.class, Date.class, boolean.class, Object.class),
				List.of(context.a("price").a(), context.a("count").a(), context.a("due").a(), context.a("paid").a(), context.a("customer").a()));
		assertEquals("SUM()", context.b("sum").b());
	}

	@Test
	void runtimeAndTypeInferenceUseTheVariables() {
		context.setValues(Map.of("AMOUNT", new BigDecimal("2.5"), "count", 4L));
		assertEquals(new BigDecimal("10.0"), context.getRuntime().evaluate(evaluator.parse("amount * Count")));
		FormulaEvaluator inference = new FormulaEvaluator();
		inference.setHandler(new TypeInferenceHandler());
		assertEquals(BigDecimal.class, inference.evaluate(evaluator.parse("amount * count")));
		assertEquals(String.class, inference.evaluate(evaluator.parse("'n=' + count")));
	}
}
