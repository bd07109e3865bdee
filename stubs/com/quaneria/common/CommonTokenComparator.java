/* Stand-in for the maker's library: orders tokens by position. */
package com.quaneria.common;

import java.util.Comparator;

import org.antlr.runtime.Token;

/**
 * Orders tokens by line, then by column. Two tokens of a line whose columns overlap are equal, so a
 * one-column probe finds the token that covers its column.
 */
public class CommonTokenComparator implements Comparator<Token> {
	@Override
	public int compare(Token a, Token b) {
		int c = Integer.compare(a.getLine(), b.getLine());
		if (c != 0)
			return c;
		if (lastColumn(a) < b.getCharPositionInLine())
			return -1;
		return lastColumn(b) < a.getCharPositionInLine() ? 1 : 0;
	}

	private static int lastColumn(Token t) {
		String text = t.getText();
		return t.getCharPositionInLine() + Math.max(1, text == null ? 0 : text.length()) - 1;
	}
}
