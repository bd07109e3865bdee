/* Stand-in for the maker's library: lexer and shallow parser of the Java-like expression language. */
package com.quaneria.scripting;

import com.quaneria.common.MemberDescriptor;
import com.quaneria.common.ParseResult;
import com.quaneria.common.ScriptModel;
import com.quaneria.common.TypeDescriptor;
import com.quaneria.jrexpression.TypedNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.antlr.runtime.CommonToken;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.Tree;

/**
 * Tokens carry their text, a 1-based line, a 1-based column (charPositionInLine) and their start and
 * stop character indexes. The parse tree is a nil root holding one node per statement (split after
 * ';', '{' and '}'), each holding one leaf per token. A leaf is a {@link TypedNode} when its token
 * is the name declared by the statement ("Type name = ...;" or "Type name;", Type a model class, a
 * primitive or a java.lang, java.util or java.math class) or a name the model knows (not after '.').
 */
public final class ScriptUtil {
	public static final int NUMBER = 26;
	public static final int CHAR_LITERAL = 30;
	public static final int DOT = 32;
	public static final int COMMA = 36;
	public static final int ASSIGN = 40;
	public static final int NAME = 54;
	/** A $V{..}, $D{..}, $P{..}, $F{..} or $A{..} reference, either letter case. */
	public static final int REFERENCE = 68;
	public static final int SEMICOLON = 69;
	public static final int STRING_LITERAL = 71;
	public static final int LBRACKET = 72;
	public static final int RBRACKET = 73;
	public static final int GT = 76;
	public static final int LPAREN = 81;
	public static final int NEW = 86;
	public static final int RPAREN = 99;
	/** '{' and '}'. */
	public static final int BRACE = 100;
	/** Any other operator or character. */
	public static final int OPERATOR = 110;
	/** Node types of the parse tree's statements. */
	public static final int STATEMENT = 120;
	public static final int DECLARATION = 121;

	private static final String PUNCTUATION = ".,=;[]>(){}";
	private static final int[] PUNCTUATION_TYPES = {DOT, COMMA, ASSIGN, SEMICOLON, LBRACKET, RBRACKET, GT, LPAREN,
			RPAREN, BRACE, BRACE};
	private static final List<String> TWO_CHAR_OPERATORS = List.of("==", "!=", "<=", ">=", "&&", "||", "++", "--");

	private ScriptUtil() {
	}

	/** The tokens of the text in document order, without whitespace. */
	public static CommonToken[] tokenize(String text) {
		List<CommonToken> tokens = new ArrayList<>();
		int line = 1;
		int lineStart = 0;
		int n = text.length();
		for (int i = 0; i < n;) {
			char c = text.charAt(i);
			if (c == '\n') {
				line++;
				lineStart = ++i;
				continue;
			}
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			int end = i + 1;
			int type;
			int eol = text.indexOf('\n', i) < 0 ? n : text.indexOf('\n', i);
			if (c == '$' && i + 2 < n && "VDPFAvdpfa".indexOf(text.charAt(i + 1)) >= 0 && text.charAt(i + 2) == '{') {
				// up to the first '}' of the line; unclosed, the name being typed
				int close = text.indexOf('}', i);
				end = close >= 0 && close < eol ? close + 1 : identifierEnd(text, i + 3, ".");
				type = REFERENCE;
			} else if (c == '"' || c == '\'') {
				while (end < eol && text.charAt(end) != c)
					end += text.charAt(end) == '\\' ? 2 : 1;
				end = Math.min(end + 1, eol);
				type = c == '"' ? STRING_LITERAL : CHAR_LITERAL;
			} else if (Character.isDigit(c)) {
				end = identifierEnd(text, i, ".");
				type = NUMBER;
			} else if (Character.isJavaIdentifierStart(c)) {
				end = identifierEnd(text, i, "");
				type = text.startsWith("new", i) && end == i + 3 ? NEW : NAME;
			} else if (i + 1 < n && TWO_CHAR_OPERATORS.contains(text.substring(i, i + 2))) {
				end = i + 2;
				type = OPERATOR;
			} else {
				int p = PUNCTUATION.indexOf(c);
				type = p >= 0 ? PUNCTUATION_TYPES[p] : OPERATOR;
			}
			CommonToken token = new CommonToken(type, text.substring(i, end));
			token.setLine(line);
			token.setCharPositionInLine(i - lineStart + 1);
			token.setStartIndex(i);
			token.setStopIndex(end - 1);
			token.setTokenIndex(tokens.size());
			tokens.add(token);
			i = end;
		}
		return tokens.toArray(new CommonToken[0]);
	}

	private static int identifierEnd(String text, int i, String extra) {
		while (i < text.length() && (Character.isJavaIdentifierPart(text.charAt(i)) || extra.indexOf(text.charAt(i)) >= 0))
			i++;
		return i;
	}

	/**
	 * The token covering the 0-based column col0 of the 1-based line line1, or null.
	 */
	public static CommonToken findToken(String text, int line1, int col0) {
		for (CommonToken t : tokenize(text)) {
			int start = t.getCharPositionInLine();
			if (t.getLine() == line1 && start <= col0 + 1 && col0 + 1 < start + t.getText().length())
				return t;
		}
		return null;
	}

	/**
	 * Parses the tokens into the tree described above. The source and the validation flag are not
	 * used.
	 */
	public static ParseResult parse(Object source, ScriptModel model, CommonToken[] tokens, boolean validate) {
		CommonTree root = new CommonTree();
		List<CommonToken> statement = new ArrayList<>();
		for (CommonToken t : tokens) {
			statement.add(t);
			if (t.getType() == SEMICOLON || t.getType() == BRACE) {
				root.addChild(statement(model, statement));
				statement.clear();
			}
		}
		if (!statement.isEmpty())
			root.addChild(statement(model, statement));
		return new ParseResult(root);
	}

	private static CommonTree statement(ScriptModel model, List<CommonToken> tokens) {
		// a declaration: Name (. Name)* Name, then '=', ';' or the end
		int k = 1;
		while (k + 1 < tokens.size() && type(tokens, k) == DOT && type(tokens, k + 1) == NAME)
			k += 2;
		StringBuilder typeName = new StringBuilder();
		tokens.subList(0, k).forEach(t -> typeName.append(t.getText()));
		int after = type(tokens, k + 1);
		TypeDescriptor declared = type(tokens, 0) == NAME && type(tokens, k) == NAME
				&& (after == ASSIGN || after == SEMICOLON || after < 0) ? resolveType(model, typeName.toString()) : null;
		int nameAt = declared != null ? k : -1;

		CommonTree node = new CommonTree(new CommonToken(declared != null ? DECLARATION : STATEMENT));
		for (int i = 0; i < tokens.size(); i++) {
			CommonToken t = tokens.get(i);
			TypeDescriptor type = i == nameAt ? declared : null;
			if (i > nameAt && t.getType() == NAME && type(tokens, i - 1) != DOT && model != null) {
				MemberDescriptor d = model.findDescriptor(t.getText());
				type = d != null ? d.getType() : null;
			}
			node.addChild(type != null ? new TypedNode(t, type) : new CommonTree(t));
		}
		return node;
	}

	private static int type(List<CommonToken> tokens, int i) {
		return i >= 0 && i < tokens.size() ? tokens.get(i).getType() : -1;
	}

	private static TypeDescriptor resolveType(ScriptModel model, String name) {
		if (model != null) {
			for (MemberDescriptor c : model.getClasses()) {
				if (c.getType() != null && (c.getName().equals(name) || c.getType().getJavaClass().getName().equals(name)))
					return c.getType();
			}
		}
		for (Class<?> p : new Class<?>[]{int.class, long.class, double.class, float.class, boolean.class, char.class,
				byte.class, short.class}) {
			if (p.getName().equals(name))
				return new TypeDescriptor(p);
		}
		for (String pkg : new String[]{"java.lang.", "java.util.", "java.math.", ""}) {
			try {
				return new TypeDescriptor(Class.forName(pkg + name, false, ScriptUtil.class.getClassLoader()));
			} catch (ClassNotFoundException | LinkageError e) {
				// try the next package
			}
		}
		return null;
	}

	/**
	 * The leaf of the token (the innermost node holding it), or null. It is a TypedNode for the
	 * name a declaration declares.
	 */
	public static CommonTree findEnclosingNode(CommonTree tree, CommonToken token) {
		for (int i = 0; i < tree.getChildCount(); i++) {
			Tree statement = tree.getChild(i);
			for (int j = 0; j < statement.getChildCount(); j++) {
				CommonTree leaf = (CommonTree)statement.getChild(j);
				if (sameToken(leaf.getToken(), token))
					return leaf;
			}
		}
		return null;
	}

	/** The names declared before the token, with their types. */
	public static Map<String, TypeDescriptor> findLocalTypes(CommonTree tree, CommonToken token) {
		Map<String, TypeDescriptor> locals = new LinkedHashMap<>();
		for (int i = 0; i < tree.getChildCount(); i++) {
			Tree statement = tree.getChild(i);
			if (statement.getType() != DECLARATION)
				continue;
			for (int j = 0; j < statement.getChildCount(); j++) {
				if (statement.getChild(j) instanceof TypedNode) {
					TypedNode name = (TypedNode)statement.getChild(j);
					if (((CommonToken)name.getToken()).getStartIndex() < token.getStartIndex())
						locals.put(name.getText(), name.getResolvedType());
					break;
				}
			}
		}
		return locals;
	}

	private static boolean sameToken(Token a, CommonToken b) {
		return a == b || a.getType() == b.getType() && ((CommonToken)a).getStartIndex() == b.getStartIndex();
	}
}
