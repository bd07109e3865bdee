/* Stand-in for the maker's library: a parsed script, as the script parser hands it out. */
package com.quaneria.common;

import org.antlr.runtime.tree.CommonTree;

public class ScriptNode extends ParseResult {
	public ScriptNode(CommonTree root) {
		super(root);
	}

	/** The same as getTree(). */
	public CommonTree getRoot() {
		return getTree();
	}
}
