/* Stand-in for the maker's library: orders tokens by position. */
package com.quaneria.common;

import java.util.Comparator;

import org.antlr.runtime.Token;

/** Orders tokens by line, then by column. */
public class CommonTokenComparator implements Comparator<Token> {
	@Override
	public int compare(Token a, Token b) {
		int c = Integer.compare(a.getLine(), b.getLine());
		return c != 0 ? c : Integer.compare(a.getCharPositionInLine(), b.getCharPositionInLine());
	}
}
