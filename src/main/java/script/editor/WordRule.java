/*
 * Reads one identifier-like word from a scanner and maps it to a token through a replaceable
 * KeywordMap. evaluate() reads characters while the detector accepts them, then unreads the one
 * that ended the run, so the scanner is left just after the word. A word the map does not hold
 * gets the default token. A character that cannot start a word gives UNDEFINED and is put back, so
 * the next rule can try.
 */
package script.editor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.Token;

/**
 * Reads a word and gives the token its keyword map holds for it, or the default token.
 */
public class WordRule implements IRule {

	private IWordDetector detector;
	private IToken defaultToken;
	private KeywordMap keywordMap = new KeywordMap();

	public WordRule(IWordDetector detector, IToken defaultToken) {
		this.detector = detector;
		this.defaultToken = defaultToken;
	}

	public void setKeywordMap(KeywordMap keywordMap) {
		this.keywordMap = keywordMap;
	}

	public IToken evaluate(ICharacterScanner scanner) {
		int c = scanner.read();
		if (c == ICharacterScanner.EOF || !detector.isWordStart((char) c)) {
			scanner.unread();
			return Token.UNDEFINED;
		}
		StringBuilder word = new StringBuilder();
		do {
			word.append((char) c);
			c = scanner.read();
		} while (c != ICharacterScanner.EOF && detector.isWordPart((char) c));
		// This puts back the character that stopped the loop, even when it is EOF. For "sum(", the
		// loop reads s, u, m and (, then unreads the (, so three characters are consumed.
		scanner.unread();
		// The lookup is an exact, case-sensitive HashMap match on the word's string; KeywordMap
		// does not use the scanner argument.
		IToken token = keywordMap.evaluate(scanner, new WordKey(word.toString()));
		return token != null ? token : defaultToken;
	}

	/**
	 * Words and their tokens; a word it does not hold gives null.
	 */
	public static class KeywordMap {
		private Map<String, IToken> tokens = new HashMap<String, IToken>();

		public void add(String word, IToken token) {
			// Adding a word a second time replaces its earlier token.
			tokens.put(word, token);
		}

		public IToken evaluate(ICharacterScanner scanner, WordKey key) {
			return tokens.get(key.toString());
		}
	}

	public static class WordKey {
		private String word;

		public WordKey(String word) {
			this.word = word;
		}

		@Override
		public String toString() {
			return word;
		}
	}
}
