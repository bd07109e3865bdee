/* Stand-in for the maker's library: the result of parsing a script. */
package com.quaneria.common;

import org.antlr.runtime.tree.CommonTree;

public class ParseResult {
	private final CommonTree tree;

	/** An empty result: no tree. */
	public ParseResult() {
		this(null);
	}

	public ParseResult(CommonTree tree) {
		this.tree = tree;
	}

	public CommonTree getTree() {
		return tree;
	}
}
