package com.quaneria.validate.contentsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ContentSearchCompilerTest {

	/** Compiles the query; gives the expression, or "start+length: message" on a fault. */
	private static String compile(String query) {
		String[] range = new String[1];
		ContentSearchCompiler c = new ContentSearchCompiler() {
			@Override
			protected void highlightError(int start, int length) {
				range[0] = start + "+" + length;
			}
		};
		if (c.apiCompile(new SearchContext(), query)) {
			return c.apiGetSearchExpression();
		}
		assertNull(c.apiGetSearchExpression());
		return range[0] + ": " + c.errorMessage;
	}

	@Test
	void precedenceAndImplicitAnd() {
		assertEquals("((a AND b) OR c)", compile("a b or c"));
		assertEquals("(a OR (b AND c))", compile("a OR b and c"));
		assertEquals("((a AND (b NEAR c)) OR NOT d)", compile("a b near c OR not d"));
		assertEquals("((x* AND \"two words\") AND NOT (y? OR z~))", compile("x* \"two words\" NOT (y? or z~)"));
	}

	@Test
	void unbalancedParentheses() {
		assertEquals("2+1: Missing ')' for the '(' at position 3.", compile("a (b or c"));
		assertEquals("1+1: Missing ')' for the '(' at position 2.", compile("a("));
		assertEquals("3+1: Unmatched ')' at position 4.", compile("a b) c"));
		assertEquals("2+3: Empty parentheses at position 3.", compile("a ( )"));
	}

	@Test
	void unclosedQuote() {
		assertEquals("2+4: Unclosed quote at position 3.", compile("a \"b c"));
	}

	@Test
	void danglingOperators() {
		assertEquals("2+3: Operator 'and' at position 3 has no right operand.", compile("a and"));
		assertEquals("0+2: Operator 'OR' at position 1 has no left operand.", compile("OR a"));
		assertEquals("3+2: Operator 'or' at position 4 has no right operand.", compile("(a or) b"));
		assertEquals("2+3: Operator 'not' at position 3 has no operand.", compile("a not"));
	}

	@Test
	void loneWildcards() {
		assertEquals("2+1: Wildcard '*' at position 3 does not follow a word.", compile("a * b"));
		assertEquals("0+2: Wildcard '~' at position 1 does not follow a word.", compile("~?a"));
		assertEquals("2+1: '~' at position 3 must end a word.", compile("ab~c"));
		assertEquals("0+3: The search query is empty.", compile("   "));
	}

}
