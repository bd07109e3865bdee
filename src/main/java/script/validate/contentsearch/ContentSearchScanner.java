/*
 * Colours content-search queries. Whitespace, words from a keyword map and the wildcard characters
 * *, ? and ~ each get their own token, while other words are shown as normal text.
 */
package script.validate.contentsearch;

import com.quaneria.common.CommonColorProvider;
import com.quaneria.designer.i18n.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.swt.SWT;

import script.editor.ColorConstants;
import script.editor.WhitespaceDetector;
import script.editor.WordDetector;
import script.editor.WordRule;

public class ContentSearchScanner extends BufferedRuleBasedScanner {

	/**
	 * Four localized keywords plus the operators and/or in lower and upper case; because the array
	 * is static, the localized words are read once, when the class is initialized.
	 */
	private static final String[] keywords = {
		Messages.get().ContentSearchScanner_0,
		Messages.get().ContentSearchScanner_1,
		Messages.get().ContentSearchScanner_2,
		Messages.get().ContentSearchScanner_3,
		"and", "or", "AND", "OR"
	};
	
	public ContentSearchScanner(CommonColorProvider colorProvider, boolean expandProperties) {
		super();

		IToken normalText = new Token(new TextAttribute(colorProvider.getColor(ColorConstants.DEFAULT)));
		IToken keyword = new Token(new TextAttribute(colorProvider.getColor(ColorConstants.STRING), null, SWT.BOLD));
		IToken wildcard = new Token(new TextAttribute(colorProvider.getColor(ColorConstants.SPECIAL_CHAR), null, SWT.BOLD));

		List rules = new ArrayList();

		// Add generic whitespace rule.
		rules.add(new WhitespaceRule(new WhitespaceDetector()));

		WordDetector wd = new WordDetector();
		WordRule wr = new WordRule(wd, normalText);

		WordRule.KeywordMap map = new WordRule.KeywordMap();

		for (int i = 0; i < keywords.length; i++) {
			map.add(keywords[i], keyword);
		}
		
		wr.setKeywordMap(map);
		rules.add(wr);
		
		// Each of *, ? and ~ becomes a one-character wildcard token, so "**" yields two tokens.
		rules.add(new CharSetRule(wildcard, "*?~"));

		IRule[] result = new IRule[rules.size()];
		rules.toArray(result);
		setRules(result);
	}

	/**
	 * Matches exactly one character from a fixed set.
	 */
	public class CharSetRule implements IRule {

		/** The token to be returned on success */
		protected IToken token;

		protected int lastIndex = -1;

		private String characters;

		public CharSetRule(IToken token, String characters) {
			Assert.isNotNull(token);
			this.token = token;
			this.characters = characters;
		}

		/**
		 * Reads one character: if it is in the set, the token is returned; otherwise the character
		 * is unread and UNDEFINED lets the next rule try. End of input reads as -1, which indexOf
		 * never finds, so it is unread too.
		 */
		public IToken evaluate(ICharacterScanner scanner) {
			int ch = scanner.read();
			if (characters.indexOf(ch) >= 0)
				return token;

			scanner.unread();
			return Token.UNDEFINED;
		}

	}

}
