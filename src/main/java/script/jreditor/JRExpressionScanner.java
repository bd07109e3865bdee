/*
 * Builds the syntax-colouring rules for the expression editor. Rules are tried in list order:
 * quoted strings, $X{...} references, whitespace, a word rule, then a catch-all for normal text.
 * The word rule's keyword map gives their own colours to keywords, model symbols, type names,
 * literals and the members of the model's root type. The model is read only in the constructor, so
 * the colouring reflects its symbols at that moment.
 */
package script.jreditor;

import com.quaneria.common.CommonColorProvider;
import com.quaneria.common.ScriptModel;
import com.quaneria.common.MemberDescriptor;
import com.quaneria.common.TypeDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.slf4j.LoggerFactory;

import script.editor.CatchAllRule;
import script.editor.ColorConstants;
import script.editor.WhitespaceDetector;
import script.editor.WordDetector;
import script.editor.WordRule;

public class JRExpressionScanner extends BufferedRuleBasedScanner {

	/**
	 * Java-like and script keywords, drawn bold in the keyword colour.
	 */
	String[] keywords = { "if", "else", "byte", "short", "char", "int", "long", "float", "double", "boolean", "new",
			"return", "instanceof", "switch", "case", "default", "break", "try", "catch", "finally", "throw", "when",
			"then", "end", "map", "typeof", "continue" };

	/**
	 * Type names coloured as types without any lookup in the model.
	 */
	String[] typeNames = { "Date", "String", "Exception", "Object", "BigDecimal" };

	String[] literals = { "null", "true", "false", };

	public JRExpressionScanner(ScriptModel model, CommonColorProvider provider, boolean validation) {
		super();

		IToken normalText = new Token(new TextAttribute(provider.getColor(ColorConstants.DEFAULT)));
		IToken string = new Token(new TextAttribute(provider.getColor(ColorConstants.STRING)));
		IToken keyword = new Token(new TextAttribute(provider.getColor(ColorConstants.KEYWORD), null, SWT.BOLD));
		IToken variableModel = new Token(new TextAttribute(provider.getColor(ColorConstants.VARIABLE), null, SWT.BOLD));
		IToken fieldModel = new Token(new TextAttribute(provider.getColor(ColorConstants.FIELD)));
		IToken typeName = new Token(new TextAttribute(provider.getColor(ColorConstants.TYPE), null, SWT.BOLD));

		// Literals such as null, true and false are drawn exactly like keywords.
		IToken literal = keyword;

		// References get a fixed colour of their own instead of one of the provider's colour
		// constants.
		IToken props = new Token(new TextAttribute(provider.getColor(new RGB(0x14, 0x50, 0x14)), null, 0));

		List rules = new ArrayList();

		// Add rule for double quotes
		rules.add(new SingleLineRule("\"", "\"", string, '\\'));

		// Single-quoted text is coloured as a string as well; both quote rules treat backslash as
		// an escape and must close on the same line.
		rules.add(new SingleLineRule("'", "'", string, '\\'));

		// Reference rules come before the word rule so that "$V{total}" is coloured as one unit;
		// the zero escape character means no escape sequence. Each prefix V, D, P, F and A is
		// accepted in both upper and lower case.
		rules.add(new SingleLineRule("$V{", "}", props, (char) 0));
		rules.add(new SingleLineRule("$D{", "}", props, (char) 0));
		rules.add(new SingleLineRule("$P{", "}", props, (char) 0));
		rules.add(new SingleLineRule("$F{", "}", props, (char) 0));
		rules.add(new SingleLineRule("$A{", "}", props, (char) 0));

		rules.add(new SingleLineRule("$v{", "}", props, (char) 0));
		rules.add(new SingleLineRule("$d{", "}", props, (char) 0));
		rules.add(new SingleLineRule("$p{", "}", props, (char) 0));
		rules.add(new SingleLineRule("$f{", "}", props, (char) 0));
		rules.add(new SingleLineRule("$a{", "}", props, (char) 0));
		
		// Add generic whitespace rule.
		rules.add(new WhitespaceRule(new WhitespaceDetector()));

		// Words missing from the keyword map get the normal-text token.
		WordDetector wd = new WordDetector();
		WordRule wr = new WordRule(wd, normalText);

		WordRule.KeywordMap map = new WordRule.KeywordMap();

		// keywords
		for (int i = 0; i < keywords.length; i++) {
			map.add(keywords[i], keyword);
		}

		if (model != null) {
			// symbols of the context
			MemberDescriptor[] symbols = model.getSymbols();
			if (symbols != null)
				for (int i = 0; i < symbols.length; i++) {
					MemberDescriptor member = symbols[i];
					String key = member.getName();
					if (key != null)
						map.add(key, variableModel);
					else
						LoggerFactory.getLogger(getClass()).error("Null symbol {}",
								member);
				}
		}

		// typeNames
		for (int i = 0; i < typeNames.length; i++) {
			map.add(typeNames[i], typeName);
		}

		// literals
		for (int i = 0; i < literals.length; i++) {
			map.add(literals[i], literal);
		}

		// members of the context's root type
		if (model != null && model.getRootDescriptor() != null) {
			// Names of the root type's members are coloured as fields; they are added after the
			// keywords, symbols, type names and literals.
			TypeDescriptor rootType = model.getRootDescriptor().getType();
			MemberDescriptor[] members = (rootType != null) ? rootType.getMembers() : null;
			if (members != null) {
				for (MemberDescriptor member : members) {
					map.add(member.getName(), fieldModel);
				}
			}
		}

		wr.setKeywordMap(map);
		rules.add(wr);

		// CatchAllRule sits last and is given the normal-text token, so it is reached only after
		// every earlier rule has declined.
		rules.add(new CatchAllRule(normalText));

		// The list is copied into an array because setRules takes an IRule[].
		IRule[] result = new IRule[rules.size()];
		rules.toArray(result);
		setRules(result);
	}

}
