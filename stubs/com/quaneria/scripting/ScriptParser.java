/* Stand-in for the maker's library: the script parser's entry points, on top of ScriptUtil. */
package com.quaneria.scripting;

import com.quaneria.common.ScriptModel;
import com.quaneria.common.ScriptNode;
import com.quaneria.common.TypeDescriptor;
import com.quaneria.jrexpression.TypedNode;

import java.util.HashMap;
import java.util.Map;

import org.antlr.runtime.CommonToken;
import org.antlr.runtime.tree.Tree;

public final class ScriptParser {
	private ScriptParser() {
	}

	/** The token at the 1-based line and the 1-based column, or null. */
	public static CommonToken tokenAt(String text, int line1, int col1) {
		return ScriptUtil.findToken(text, line1, col1 - 1);
	}

	public static CommonToken[] tokenize(String text) {
		return ScriptUtil.tokenize(text);
	}

	public static ScriptNode parse(Object source, ScriptModel model, CommonToken[] tokens, boolean validate) {
		return new ScriptNode(ScriptUtil.parse(source, model, tokens, validate).getTree());
	}

	/**
	 * The typed names of the tree (declared locals and names the model knows) with their types. The
	 * second argument is not used.
	 */
	public static Map<String, TypeDescriptor> collectSymbols(Tree root, Object options) {
		Map<String, TypeDescriptor> symbols = new HashMap<>();
		collect(root, symbols);
		return symbols;
	}

	private static void collect(Tree node, Map<String, TypeDescriptor> symbols) {
		if (node instanceof TypedNode)
			symbols.put(node.getText(), ((TypedNode)node).getResolvedType());
		for (int i = 0; i < node.getChildCount(); i++)
			collect(node.getChild(i), symbols);
	}
}
