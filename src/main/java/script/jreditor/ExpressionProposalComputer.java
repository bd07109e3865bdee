/*
 * Computes completion proposals for a script expression at the caret. The constructor tokenizes
 * the whole document once. computeProposals then looks at the typed text and the tokens around the
 * caret and picks one of three outcomes: plain $-variable proposals, members of a dotted chain
 * resolved through the ScriptModel's type descriptors, or a broad mix of identifiers, locals,
 * variables, root members and classes. Chains are gathered by scanning tokens backwards. Local
 * variable types come from a parse tree that is built on first need and then reused. Candidates
 * are filtered case-insensitively by the typed prefix.
 */
package script.jreditor;

import com.quaneria.base.string.StringUtil;
import com.quaneria.common.CommonTokenComparator;
import com.quaneria.common.MemberDescriptor;
import com.quaneria.common.MethodDescriptor;
import com.quaneria.common.ParseResult;
import com.quaneria.common.ScriptModel;
import com.quaneria.common.TypeDescriptor;
import com.quaneria.jrexpression.TypedNode;
import com.quaneria.scripting.ScriptUtil;
import com.quaneria.textedit.common.CompletionProposal;
import com.quaneria.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.antlr.runtime.CommonToken;
import org.antlr.runtime.tree.CommonTree;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.slf4j.LoggerFactory;

public class ExpressionProposalComputer
{
	/**
	 * Semicolons and braces end the backward search for an opening parenthesis, which keeps that
	 * search inside the current statement.
	 */
	private int[] stopTokenTypes = new int[]{ScriptUtil.SEMICOLON, ScriptUtil.BRACE};

	private final Widget widget;

	/**
	 * Stays null if tokenizing throws. binarySearchToken then returns -1 and findTokenAt returns
	 * null, so only the broad proposal set is built.
	 */
	private CommonToken[] tokens;

	private ParseResult parseTree; // lazily initialized on first use

	public ExpressionProposalComputer(Widget widget, IDocument d)
	{
		this.widget = widget;
		try
		{
			tokens = ScriptUtil.tokenize(d.get());
		}
		catch (Exception e)
		{
			LoggerFactory.getLogger(getClass()).error("tokenize: {}", e.getMessage());
		}
	}

	/**
	 * cursorLine is 1-based to match token lines, and cursorCol is the column within that line.
	 * The result may be empty but is built with toArray, so it is never null.
	 */
	public ICompletionProposal[] computeProposals(ScriptModel model, String exprTokens, int cursorOffset, int cursorLine,
			int cursorCol)
	{
		ArrayList<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
		boolean showFields = true;

		// "$V{na" is handled here alone. "$V{order}.cu" contains "}." and falls through to the
		// token-based member lookup.
		if (exprTokens != null && exprTokens.startsWith("$") && !exprTokens.contains("}."))
		{
			// a plain '$' expression: only report variables and parameters apply
			addVariableProposals(proposals, model, cursorOffset, exprTokens);
			return proposals.toArray(new ICompletionProposal[proposals.size()]);
		}

		// locate the token near cursor
		int left = binarySearchToken(tokens, cursorLine, cursorCol);
		// Arrays.binarySearch gives a non-negative index only when the comparator finds a token
		// equal to the caret probe. Otherwise the block is skipped and showFields stays true.
		if (left >= 0)
		{
			// localized search of an expression to prevent searching and matching entire scripts
			// we know where stuff ENDS, not where it STARTS
			// by scanning back, we can identify (and 'abort' on overflow of scan)

			CommonToken nearToken = tokens[left];
			// Scans back from the cursor token for an unmatched LPAREN, counting RPAREN as
			// nesting. A stop type or 200 tokens gives -1. A match at index 0 takes the else
			// branch.
			int startCount = findMatchingToken(tokens, left, ScriptUtil.LPAREN, ScriptUtil.RPAREN, stopTokenTypes);
			if (startCount > 0)
			{
				CommonToken prevToken = tokens[startCount - 1];

				// A chain is resolved only when the token before the match is a NAME. showFields
				// turns false only if that chain is non-empty.
				if (prevToken.getType() == ScriptUtil.NAME)
				{
					// collectChain(left) starts at the token before left, so the caret token
					// itself is left out of the chain.
					List<TokenEntry> chainAtCursor = collectChain(left);
					if (chainAtCursor.size() > 0)
					{
						showFields = false;
						addChainProposals(proposals, model, chainAtCursor, cursorOffset, exprTokens, false);
					}
				}
				else if (isChainTokenType(prevToken.getType()) && startCount > 1)
				{
					tokens[startCount - 2].getType();
				}
			}
			else
			{
				if (nearToken.getType() == ScriptUtil.NAME)
				{
					// A name after a dot is a partly typed member. collectChain(left + 1) includes
					// it, and isNewExpr drops it again during resolution. For "order . cu" the
					// chain is [order, cu], and the members listed are those of order's type.
					if (left > 0 && tokens[left - 1].getType() == ScriptUtil.DOT)
					{
						List<TokenEntry> chainAtCursor = collectChain(left + 1);
						if (chainAtCursor.size() > 1)
						{
							addChainProposals(proposals, model, chainAtCursor, cursorOffset, exprTokens, true);
							showFields = false;
						}
					}
					else
					{
						// assumption: we are at a terminal name - show everything
						addLocalProposals(proposals, nearToken, model, cursorOffset, exprTokens);
						addVariableProposals(proposals, model, cursorOffset, exprTokens);
						addChainProposals(proposals, model, null, cursorOffset, exprTokens, false);
						showFields = false;
						if (exprTokens != null && exprTokens.length() > 0 && isUpperCaseLetter(exprTokens.charAt(0)))
							addClassProposals(proposals, model, cursorOffset, exprTokens);
					}

				}
				else if (nearToken.getType() == ScriptUtil.DOT)
				{
					// The caret is on a dot, so the chain before it is resolved. For "order ."
					// that lists the members of order's type.
					List<TokenEntry> chainAtCursor = collectChain(left);
					if (chainAtCursor.size() > 0)
					{
						addChainProposals(proposals, model, chainAtCursor, cursorOffset, exprTokens, false);
						showFields = false;
					}
				}
			}
		}

		// Still true when no branch above collected a chain, for example when the caret is not on
		// a token, or the match before the parenthesis is not preceded by a name.
		if (showFields)
		{
			// This is the last token starting at or before the cursor. NEW suppresses locals,
			// variables and root members, but classes are still offered.
			CommonToken lastToken = findTokenAt(cursorLine, cursorCol);
			if (lastToken == null || lastToken.getType() != ScriptUtil.NEW)
			{
				addLocalProposals(proposals, lastToken, model, cursorOffset, exprTokens);
				addVariableProposals(proposals, model, cursorOffset, exprTokens);
				addChainProposals(proposals, model, null, cursorOffset, exprTokens, false);
			}
			// Classes are offered even after NEW, so "new Cu" can complete to a class name.
			addClassProposals(proposals, model, cursorOffset, exprTokens);
		}
		return proposals.toArray(new ICompletionProposal[proposals.size()]);
	}

	/**
	 * Three cases. "$F{" and "$A{" expressions list model fields. "$V{" and "$D{" expressions that
	 * contain a dot list variable members, but only when the model supports member lookup. Any
	 * other expression lists the top-level variables and parameters.
	 */
	private void addVariableProposals(ArrayList<ICompletionProposal> proposals, ScriptModel model, int cursorOffset,
			String exprTokens)
	{
		if (model == null)
			return;

		Image img = ImageLoader.getImage(widget,
				"com.quaneria.orkestra.designer", "script/jr16");
		if (exprTokens != null && isFExpression(exprTokens))
		{
			// Drops the three-character leader. "$F{cu" filters on "cu".
			String prefix = exprTokens.substring(3);
			MemberDescriptor flds[] = model.getFields(prefix);
			addDescriptorProposals(img, proposals, flds, cursorOffset, prefix);
		}
		else if (exprTokens != null && isVDExpression(exprTokens) && exprTokens.contains(".") && model.supportsMemberLookup())
		{
			String prefix = exprTokens.substring(3);
			MemberDescriptor[] flds = model.getVariableMembers(prefix);
			addDescriptorProposals(img, proposals, flds, cursorOffset, prefix);
		}
		else
		{
			// top-level variables and parameters
			addPrefixedProposals(img, proposals, model.getVariables(), "VD", cursorOffset, exprTokens);
			addPrefixedProposals(img, proposals, model.getParameters(), "P", cursorOffset, exprTokens);
		}
	}

	private void addDescriptorProposals(Image img, ArrayList<ICompletionProposal> proposals,
			MemberDescriptor[] flds, int doAt, String exprTokens)
	{
		if (flds == null)
			return;

		// Index just past the last dot, or 0 when there is no dot. For "order.cu" it is 6, so the
		// name "order.customer" is displayed as "customer" but inserted in full.
		int dot = exprTokens != null ? exprTokens.lastIndexOf('.') + 1 : -1;

		for (int i = 0; i < flds.length; i++)
		{
			MemberDescriptor fld = flds[i];
			if (matchesPrefix(fld.getName(), exprTokens))
			{
				String name = fld.getName();
				String simpleName = dot > 0 ? name.substring(dot) : name;
				CompletionProposal cp = new CompletionProposal(name, doAt, exprTokens);
				cp.setImage(img);
				StringBuilder displayString = new StringBuilder(simpleName);
				if (fld.getDescription() != null)
					displayString.append(" - ").append(fld.getDescription());
				// Display format is "simple name - description : type name", and the description
				// part appears only when one exists.
				displayString.append(" : ").append(fld.getType().getName());

				cp.setDisplayString(displayString.toString());
				proposals.add(cp);
			}
		}
	}

	/**
	 * Builds proposals of the form leader + name + "}". The leader is "$V{" for the "VD" type
	 * string and "$P{" for "P".
	 */
	private void addPrefixedProposals(Image img, ArrayList<ICompletionProposal> proposals,
			MemberDescriptor[] flds, String type, int doAt, String exprTokens)
	{
		if (flds == null)
			return;

		// Keep whatever part of the '$', type letter and '{' leader the user has already typed,
		// and filter the names on the rest.
		String varPart = exprTokens;
		String prefix = "$" + type.substring(0, 1) + "{";
		if (varPart != null && varPart.length() > 0)
		{
			// if '$' prefix doesn't match, quit
			if (!varPart.startsWith("$"))
				return;

			// if the type letter doesn't match, quit
			varPart = varPart.substring(1);
			if (varPart.length() > 0)
			{
				// The typed letter is upper-cased before the check. "VD" accepts v, V, d and D,
				// and "P" accepts only p or P.
				if (type.indexOf(Character.toUpperCase(varPart.charAt(0))) < 0)
					return;
				varPart = varPart.substring(1);
				if (varPart.length() > 0)
				{
					// if '{' prefix doesn't match, quit
					char c = varPart.charAt(0);
					if (c != '{')
						return;

					// matches prefix (and is '{'), capture and eat for filtering purposes
					varPart = varPart.substring(1);
				}
			}

			// For "$d{am" with type "VD", varPart ends as "am" and removals is 3. The prefix
			// becomes "$d{", which keeps the typed letter, so the proposal is "$d{amount}". For
			// "$" alone, removals is 1 and the prefix is "$V{".
			int removals = exprTokens.length() - varPart.length();

			if (removals > 0)
			{
				// we have at least matched an expression marker, reserve for future insertions
				prefix = exprTokens.substring(0, removals) + prefix.substring(removals);
			}
		}

		for (int i = 0; i < flds.length; i++)
		{
			MemberDescriptor fld = flds[i];
			if (matchesPrefix(fld.getName(), varPart))
			{
				proposals.add(createProposal(img, prefix + fld.getName() + "}",
						fld.getDescription(), doAt, exprTokens));
			}
		}
	}

	/**
	 * Lists the members of the type that the chain resolves to. A null chain means the root
	 * descriptor's type.
	 */
	private void addChainProposals(ArrayList<ICompletionProposal> proposals, ScriptModel model,
			List<TokenEntry> chain, int doAt, String exprTokens, boolean isNewExpr)
	{
		TypeDescriptor clazz = resolveChainType(model, chain, isNewExpr);
		if (clazz == null)
			return;

		MemberDescriptor[] allMembers = clazz.getMembers();
		if (allMembers == null)
			return;

		// isVDExpression returns false for null, so a null expression is passed on unchanged.
		// "$V{order}.cu" is cut down to "cu" so that it filters member names.
		if (isVDExpression(exprTokens))
		{
			int dc = exprTokens.indexOf('}');

			if (dc > 0)
				exprTokens = exprTokens.substring(dc + 1).trim();
			if (exprTokens.startsWith("."))
				exprTokens = exprTokens.substring(1).trim();
		}

		// Members are sorted in their natural order before filtering, so the proposals appear in
		// that order.
		Arrays.sort(allMembers);

		for (int i = 0; i < allMembers.length; i++)
		{
			MemberDescriptor m = allMembers[i];

			if (matchesPrefix(m.getName(), exprTokens))
			{
				ICompletionProposal cpMem = toProposal(m, doAt, exprTokens);
				proposals.add(cpMem);
			}
		}
	}

	/**
	 * Resolves the first entry with resolveTokenType. Each later entry is then looked up by name,
	 * as a method giving its return type or as a field giving its type. Any failed lookup returns
	 * null. For [order, getCustomer(), name] the result is the type of field name on getCustomer's
	 * return type.
	 */
	private TypeDescriptor resolveChainType(ScriptModel model, List<TokenEntry> chain, boolean isNewExpr)
	{
		if (model == null)
			return null;

		int call;

		if (chain == null)
		{
			return model.getRootDescriptor() != null ? model.getRootDescriptor().getType() : null;
		}

		call = chain.size();

		// With isNewExpr the last entry is the partly typed name, so it is left out of resolution.
		if (isNewExpr)
			call--;

		if (call > 0)
		{
			// our first entry can NEVER be a method call
			TokenEntry localEntry = chain.get(0);
			if (localEntry.isMethodCall)
				return null;

			CommonToken localToken = localEntry.token;
			TypeDescriptor clazz = resolveTokenType(model, localToken);

			for (int i = 1; clazz != null && i < call; i++)
			{
				TokenEntry nextEntry = chain.get(i);

				if (nextEntry.isMethodCall)
				{
					MethodDescriptor method = clazz.findMethod(nextEntry.token.getText());
					if (method == null)
						return null;
					clazz = method.getReturnType();
				}
				else
				{
					MemberDescriptor fld = clazz.findField(nextEntry.token.getText());
					clazz = fld != null ? fld.getType() : null;
					if (clazz == null)
						return null;
				}
			}
			return clazz;
		}
		return null;
	}

	/**
	 * Looks the token up in the model first. "$V{order}" becomes findVariable("order"), and any
	 * other text goes to findDescriptor. If the model has no answer, the type comes from the parse
	 * tree: a typed enclosing node wins, then a local declaration with the same name.
	 */
	private TypeDescriptor resolveTokenType(ScriptModel model, CommonToken localToken)
	{
		String typeName = localToken.getText();

		if (model != null)
		{
			MemberDescriptor vd = null;

			if (isVDExpression(typeName) && typeName.endsWith("}"))
			{
				vd = model.findVariable(typeName.substring(3, typeName.length() - 1).trim());
			}
			else
				vd = model.findDescriptor(typeName);

			if (vd != null)
				return vd.getType();
		}

		// if not obviously a variable name lookup local declarations
		CommonTree tree = getParseTree(model);
		if (tree != null)
		{
			CommonTree root = ScriptUtil.findEnclosingNode(tree, localToken);
			if (root instanceof TypedNode)
				return ((TypedNode)root).getResolvedType();
			Map<String, TypeDescriptor> local2Type = ScriptUtil.findLocalTypes(tree, localToken);

			TypeDescriptor local;

			if (local2Type != null && local2Type.size() > 0 && (local = local2Type.get(localToken.getText())) != null)
				return local;
		}

		return null;
	}

	private boolean isUpperCaseLetter(char c)
	{
		return c >= 'A' && c <= 'Z';
	}

	private boolean isChainTokenType(int t)
	{
		switch (t)
		{
			case ScriptUtil.RBRACKET:
			case ScriptUtil.GT:
				return true;
		}
		return false;
	}

	/**
	 * Walks backwards from the token before doAt, over at most 200 tokens, and returns the names
	 * and references in source order. Tokens between a ")" and its "(" are skipped. For "a . b ( )
	 * . c", collectChain at c gives [a, b()], with b marked as a method call.
	 */
	private List<TokenEntry> collectChain(int doAt)
	{
		int nestedCount = 0;
		int scanCount = 200; // scan backwards for 200 token max
		ArrayList<TokenEntry> chain = new ArrayList<TokenEntry>();
		boolean isMethodCall = false;

		while (doAt-- > 0 && scanCount-- > 0)
		{
			CommonToken token = tokens[doAt];

			int t = token.getType();

			if (t == ScriptUtil.RPAREN)
			{
				nestedCount++;
				continue;
			}

			// An LPAREN marks the next collected name as a method call. An unmatched LPAREN ends
			// the scan. Tokens inside RPAREN/LPAREN nesting are skipped.
			if (t == ScriptUtil.LPAREN)
			{
				nestedCount--;
				isMethodCall = true;
				if (nestedCount < 0)
				{
					break;
				}
				continue;
			}

			for (int i = 0; i < stopTokenTypes.length && t != stopTokenTypes[i]; i++)
			{
			}

			if (nestedCount > 0)
			{
				continue;
			}

			// The isMethodCall flag set by the last "(" attaches to this name and is then cleared,
			// so it marks only the name directly before the parentheses.
			if (t == ScriptUtil.NAME)
			{
				TokenEntry entry = new TokenEntry();
				entry.isMethodCall = isMethodCall;
				isMethodCall = false;
				entry.token = token;
				chain.add(0, entry);
				continue;
			}

			if (t == ScriptUtil.REFERENCE)
			{
				TokenEntry entry = new TokenEntry();
				entry.isMethodCall = isMethodCall;
				isMethodCall = false;
				entry.token = token;
				chain.add(0, entry);
				continue;
			}

			// DOT tokens between entries are skipped.
			if (t == ScriptUtil.DOT)
			{
				continue;
			}

			// something that isn't part of a chain
			return chain;
		}

		return chain;
	}

	/**
	 * Returns the last token that starts at or before the caret's line and column. The scan stops
	 * at the first token that starts after the caret, and returns null when there are no tokens.
	 */
	private CommonToken findTokenAt(int cursorLine, int cursorCol)
	{
		if (tokens != null)
		{
			CommonToken last = null;
			for (int i = 0; i < tokens.length; i++)
			{
				CommonToken token = tokens[i];
				int line = token.getLine();

				if (line > cursorLine || (line == cursorLine && token.getCharPositionInLine() > cursorCol))
				{
					break;
				}
				else
					last = token;
			}
			return last;
		}
		return null;
	}

	// return index of the matching token, or -1 if a stop token type or the scan limit is reached first
	private int findMatchingToken(CommonToken[] rtokens, int startCount, int matchType,
			int nesterType, int[] stopTokenTypes)
	{
		return scanBackForToken(rtokens, startCount, matchType, nesterType, stopTokenTypes, 200);
	}

	/**
	 * nestCount starts at 1 for the opener being sought. Each nester raises it and each match
	 * lowers it, and the index is returned when it reaches 0. The token at startCount itself is
	 * not examined. In "f ( a , ( b ) , c" scanned from c, the ")" raises the count to 2 and the
	 * inner "(" drops it to 1. The outer "(" brings it to 0, so its index is returned.
	 */
	private int scanBackForToken(CommonToken[] rtokens, int startCount, int matchType,
			int nesterType, int[] stopTokenTypes, int scanLimit)
	{
		int nestCount = 1;

		while (startCount-- > 0 && scanLimit-- > 0)
		{
			int t = rtokens[startCount].getType();

			if (t == nesterType)
			{
				nestCount++;
			}
			else if (t == matchType)
			{
				if (--nestCount == 0)
				{
					return startCount;
				}
			}
			else
			{
				for (int i = 0; i < stopTokenTypes.length; i++)
				{
					if (t == stopTokenTypes[i])
					{
						// expression not of interest to us
						return -1;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Adds the model's identifiers, then the local names declared in scope at nearToken, sorted
	 * alphabetically with their type name as info. A null nearToken skips the locals.
	 */
	private void addLocalProposals(ArrayList<ICompletionProposal> proposals, CommonToken nearToken, ScriptModel model,
			int doAt,
			String exprTokens)
	{
		if (model == null)
			return;

		// add runtime model fields as possibilities
		MemberDescriptor[] flds = model.getIdentifiers();
		if (flds != null)
		{
			Image img = ImageLoader.getImage(widget, "com.quaneria.orkestra.designer",
					"script/id16");
			for (int i = 0; i < flds.length; i++)
			{
				if (matchesPrefix(flds[i].getName(), exprTokens))
				{
					proposals.add(createProposal(img, flds[i].getName(),
							flds[i].getDescription(), doAt, exprTokens));
				}
			}
		}
		CommonTree tree = getParseTree(model);
		if (tree != null && nearToken != null)
		{
			Map<String, TypeDescriptor> local2Type = ScriptUtil.findLocalTypes(tree, nearToken);

			if (local2Type != null && local2Type.size() > 0)
			{
				Image img = ImageLoader.getImage(widget, "com.quaneria.orkestra.designer",
						"script/local16");
				Set<String> localNamesSet = local2Type.keySet();
				String[] localNames = localNamesSet.toArray(new String[localNamesSet.size()]);

				Arrays.sort(localNames);

				for (int i = 0; i < localNames.length; i++)
				{
					if (matchesPrefix(localNames[i], exprTokens))
					{
						proposals.add(createProposal(img, localNames[i],
								local2Type.get(localNames[i]).getName(), doAt, exprTokens));
					}
				}
			}
		}
	}

	private void addClassProposals(ArrayList<ICompletionProposal> proposals, ScriptModel model,
			int doAt, String exprTokens)
	{
		if (model == null)
			return;

		// add model classes as possibilities
		MemberDescriptor[] flds = model.getClasses();
		if (flds != null)
		{
			Image img = ImageLoader.getImage(widget, "com.quaneria.orkestra.designer",
					"script/class16");
			for (int i = 0; i < flds.length; i++)
			{
				if (matchesPrefix(flds[i].getName(), exprTokens))
				{
					proposals.add(createProposal(img, flds[i].getName(),
							flds[i].getDescription(), doAt, exprTokens));
				}
			}
		}
	}

	/**
	 * A method's signature is both its display text and the text inserted. For "substring(int,
	 * int)" the cursor goes to index 10 and the selection covers "int" (length 13 - 9 - 1 = 3).
	 * For "length()" the cursor sits between the parentheses with nothing selected.
	 */
	private ICompletionProposal toProposal(MemberDescriptor m, int doAt, String exprTokens)
	{
		if (m instanceof MethodDescriptor)
		{
			MethodDescriptor mc = (MethodDescriptor)m;
			String displayString = mc.getSignature();
			String additionalProposalInfo = mc.getReturnTypeName();
			if (!StringUtil.isEmpty(mc.getDescription()))
				additionalProposalInfo = additionalProposalInfo + " - " + mc.getDescription();

			CompletionProposal cp = createProposal(ImageLoader.getImage(widget, "com.quaneria.orkestra.designer",
					"script/method16"), displayString, additionalProposalInfo, doAt, exprTokens);

			// if there are arguments, park the cursor at the first argument
			// and select it up to the next comma or right paren
			// if there are no arguments, park the cursor in between the parens
			int firstParen = displayString.indexOf('(');
			// firstParen must be above 0, meaning a name comes before "(", for the cursor to be
			// placed.
			if (firstParen > 0)
			{
				cp.setCursorPosition(firstParen + 1);
				int firstComma = displayString.indexOf(',', firstParen);
				if (firstComma < 0)
				{
					firstComma = displayString.indexOf(')', firstParen);
				}
				if (firstComma == firstParen + 1)
				{
					cp.setCursorPosition(firstParen + 1);
					cp.setSelectionLength(0);
				}
				else if (firstComma > firstParen)
				{
					cp.setSelectionLength(firstComma - firstParen - 1);
				}
			}
			return cp;
		}

		return createProposal(ImageLoader.getImage(widget, "com.quaneria.orkestra.designer",
				"script/id16"), m.getName(), m.getDescription(), doAt,
				exprTokens);
	}

	private CompletionProposal createProposal(Image image, String name, String info, int doAt, String exprTokens)
	{
		CompletionProposal cp = new CompletionProposal(name, doAt, exprTokens);
		cp.setImage(image);
		// The "name - info" display is used only when info is non-empty. Otherwise the proposal
		// keeps its default display.
		if (!StringUtil.isEmpty(info))
		{
			StringBuilder displayString = new StringBuilder();
			displayString.append(name).append(" - ").append(info);
			cp.setDisplayString(displayString.toString());
		}
		return cp;
	}

	private CommonTree getParseTree(ScriptModel model)
	{
		if (parseTree == null)
		{
			try
			{
				// A failed parse is stored as an empty ParseResult, so later calls on this
				// computer do not parse again. Callers still check the returned tree for null.
				parseTree = ScriptUtil.parse(null, model, tokens, false);
			}
			catch (Exception e)
			{
				// parsing failed: fall back to an empty result
				parseTree = new ParseResult();
			}
		}
		return parseTree.getTree();
	}

	private boolean matchesPrefix(String token, String exprTokens)
	{
		if (StringUtil.isEmpty(exprTokens))
			return true;

		// Locale.US keeps the case mapping independent of the user's locale. "getName" matches
		// "GETN".
		if (token.toLowerCase(Locale.US).startsWith(exprTokens.toLowerCase(Locale.US)))
			return true;
		return false;
	}

	/**
	 * One element of a collected chain: the name or reference token, and whether a call's
	 * parentheses followed it.
	 */
	static class TokenEntry
	{
		public CommonToken token;
		public boolean isMethodCall;
	}

	/**
	 * True for a "$F{" or "$A{" leader in either case. The text needs at least three characters.
	 */
	public static boolean isFExpression(String expression)
	{
		if (expression == null || expression.length() < 3)
			return false;
		if (expression.charAt(0) == '$' && expression.charAt(2) == '{' && "fFaA".indexOf(expression.charAt(1)) >= 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * True for a "$V{" or "$D{" leader in either case. The text needs at least three characters.
	 */
	public static boolean isVDExpression(String expression)
	{
		if (expression == null || expression.length() < 3)
			return false;
		if (expression.charAt(0) == '$' && expression.charAt(2) == '{' && "vVdD".indexOf(expression.charAt(1)) >= 0)
			return true;
		return false;
	}

	/**
	 * Searches with a probe token placed at the caret's line and column. The array must be sorted
	 * in the order CommonTokenComparator uses. The result is an index only on an exact comparator
	 * match, and -1 otherwise.
	 */
	public static int binarySearchToken(CommonToken[] rtokens, int cursorLine, int cursorCol)
	{
		if (rtokens != null && rtokens.length > 0)
		{
			CommonToken cur = new CommonToken(-1);
			cur.setCharPositionInLine(cursorCol);
			cur.setLine(cursorLine);
			int left = Arrays.binarySearch(rtokens, cur, new CommonTokenComparator());
			if (left >= 0)
				return left;
		}
		return -1;
	}

}
