/* Stand-in for the maker's library: compiler of content search queries. */
package com.quaneria.validate.contentsearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Compiles a content search query into a normalized search expression.
 * <p>
 * Grammar, from the loosest binding to the tightest (binary operators associate to the left):
 * <pre>
 * or    := and ( OR and )*
 * and   := near ( [AND] near )*        adjacent terms are joined by an implicit AND
 * near  := unary ( NEAR unary )*
 * unary := NOT unary | primary
 * primary := word | "phrase" | ( or )
 * </pre>
 * The operators are the words and, or, not, near, each in lower or upper case. A word is a run of
 * characters other than white space, parentheses and quotes; {@code *} and {@code ?} may stand
 * inside or at the end of it, {@code ~} (fuzzy) only at its end. In the expression operators are in
 * upper case, every binary operation is enclosed in parentheses and NOT is written before its
 * operand: {@code a b or not c} gives {@code ((a AND b) OR NOT c)}.
 * <p>
 * The whole query is split into tokens before it is parsed, so a fault found while splitting (an
 * unclosed quote or a misplaced wildcard) is reported before a fault of the structure.
 */
public class ContentSearchCompiler {

	private enum Kind { WORD, PHRASE, OPEN, CLOSE, AND, OR, NOT, NEAR, END }

	private static final class Tok {
		final Kind kind;
		final String text;
		final int start;
		final int end;

		Tok(Kind kind, String text, int start, int end) {
			this.kind = kind;
			this.text = text;
			this.start = start;
			this.end = end;
		}
	}

	/** A fault of the query: the message and the faulty range. */
	private static final class Fault extends Exception {
		final int start;
		final int length;

		Fault(String message, int start, int length) {
			super(message, null, false, false);
			this.start = start;
			this.length = length;
		}
	}

	private String searchExpression;
	private List<Tok> tokens;
	private int pos;

	/**
	 * Compiles the query. On success the expression is kept for {@link #apiGetSearchExpression()}
	 * and true is returned; on a fault the range is passed to {@link #highlightError(int, int)}, the
	 * message to {@link #reportError(String)}, the expression is cleared and false is returned.
	 */
	public boolean apiCompile(SearchContext context, String query) {
		searchExpression = null;
		try {
			tokens = tokenize(query);
			pos = 0;
			if (peek().kind == Kind.END) {
				throw new Fault("The search query is empty.", 0, query.length());
			}
			String expression = parseOr();
			Tok rest = peek();
			if (rest.kind != Kind.END) {
				// Every other token is taken by the loops above, so only a ')' can be left over.
				throw fault("Unmatched ')' at position %d.", rest);
			}
			searchExpression = expression;
			return true;
		} catch (Fault f) {
			highlightError(f.start, f.length);
			reportError(f.getMessage());
			return false;
		}
	}

	/** The expression of the last successful compile, or null. */
	public String apiGetSearchExpression() {
		return searchExpression;
	}

	/** Receives the message of a fault; this one does nothing. */
	protected void reportError(String message) {
	}

	/** Receives the faulty range of the query (0-based offset and length); this one does nothing. */
	protected void highlightError(int start, int length) {
	}

	private static List<Tok> tokenize(String q) throws Fault {
		List<Tok> list = new ArrayList<>();
		int i = 0;
		int n = q.length();
		while (i < n) {
			char c = q.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '(' || c == ')') {
				list.add(new Tok(c == '(' ? Kind.OPEN : Kind.CLOSE, String.valueOf(c), i, ++i));
			} else if (c == '"') {
				int close = q.indexOf('"', i + 1);
				if (close < 0) {
					throw new Fault(String.format("Unclosed quote at position %d.", i + 1), i, n - i);
				}
				i = close + 1;
				list.add(new Tok(Kind.PHRASE, q.substring(start, i), start, i));
			} else {
				while (i < n && !Character.isWhitespace(q.charAt(i)) && "()\"".indexOf(q.charAt(i)) < 0) {
					i++;
				}
				list.add(word(q.substring(start, i), start));
			}
		}
		list.add(new Tok(Kind.END, "", n, n));
		return list;
	}

	/** An operator, or a word after its wildcards are checked. */
	private static Tok word(String w, int start) throws Fault {
		int end = start + w.length();
		switch (w) {
		case "and": case "AND": return new Tok(Kind.AND, w, start, end);
		case "or": case "OR": return new Tok(Kind.OR, w, start, end);
		case "not": case "NOT": return new Tok(Kind.NOT, w, start, end);
		case "near": case "NEAR": return new Tok(Kind.NEAR, w, start, end);
		default:
		}
		int lead = 0;
		while (lead < w.length() && "*?~".indexOf(w.charAt(lead)) >= 0) {
			lead++;
		}
		if (lead > 0) {
			throw new Fault(String.format("Wildcard '%c' at position %d does not follow a word.", w.charAt(0),
					start + 1), start, lead);
		}
		int tilde = w.indexOf('~');
		if (tilde >= 0 && tilde < w.length() - 1) {
			throw new Fault(String.format("'~' at position %d must end a word.", start + tilde + 1),
					start + tilde, 1);
		}
		return new Tok(Kind.WORD, w, start, end);
	}

	private Tok peek() {
		return tokens.get(pos);
	}

	private static boolean startsOperand(Kind k) {
		return k == Kind.WORD || k == Kind.PHRASE || k == Kind.OPEN || k == Kind.NOT;
	}

	private static Fault fault(String format, Tok t) {
		return new Fault(String.format(format, t.start + 1), t.start, t.end - t.start);
	}

	private String parseOr() throws Fault {
		String left = parseAnd();
		while (peek().kind == Kind.OR) {
			left = "(" + left + " OR " + operand(tokens.get(pos++), this::parseAnd) + ")";
		}
		return left;
	}

	private String parseAnd() throws Fault {
		String left = parseNear();
		while (true) {
			Kind k = peek().kind;
			if (k == Kind.AND) {
				left = "(" + left + " AND " + operand(tokens.get(pos++), this::parseNear) + ")";
			} else if (startsOperand(k)) {
				left = "(" + left + " AND " + parseNear() + ")";
			} else {
				return left;
			}
		}
	}

	private String parseNear() throws Fault {
		String left = parseUnary();
		while (peek().kind == Kind.NEAR) {
			left = "(" + left + " NEAR " + operand(tokens.get(pos++), this::parseUnary) + ")";
		}
		return left;
	}

	private String parseUnary() throws Fault {
		if (peek().kind == Kind.NOT) {
			return "NOT " + operand(tokens.get(pos++), this::parseUnary);
		}
		return parsePrimary();
	}

	private interface Rule {
		String parse() throws Fault;
	}

	/** Parses the operand following the operator, which is at fault when no operand follows. */
	private String operand(Tok op, Rule rule) throws Fault {
		if (!startsOperand(peek().kind)) {
			throw fault("Operator '" + op.text + "' at position %d has no "
					+ (op.kind == Kind.NOT ? "operand." : "right operand."), op);
		}
		return rule.parse();
	}

	/** Reached only at the start of the query or after '(', where every other operand is checked. */
	private String parsePrimary() throws Fault {
		Tok t = tokens.get(pos++);
		switch (t.kind) {
		case WORD:
		case PHRASE:
			return t.text;
		case OPEN:
			if (peek().kind == Kind.CLOSE) {
				throw new Fault(String.format("Empty parentheses at position %d.", t.start + 1), t.start,
						peek().end - t.start);
			}
			String inner = peek().kind == Kind.END ? null : parseOr();
			if (peek().kind != Kind.CLOSE) {
				throw fault("Missing ')' for the '(' at position %d.", t);
			}
			pos++;
			return inner;
		case CLOSE:
			throw fault("Unmatched ')' at position %d.", t);
		default:
			throw fault("Operator '" + t.text + "' at position %d has no left operand.", t);
		}
	}

}
