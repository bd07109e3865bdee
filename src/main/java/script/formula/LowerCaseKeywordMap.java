/*
 * Keyword map that ignores case by lower-casing, with Locale.US, both the keys as they are added
 * and each scanned word before lookup. As a result, "SUM", "Sum" and "sum" all find the same
 * token.
 */
package script.formula;

import java.util.Locale;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;

import script.editor.WordRule;

public class LowerCaseKeywordMap extends WordRule.KeywordMap {
	
	@Override
	public void add(String s, IToken t) {
		s = s.toLowerCase(Locale.US);
		super.add(s, t);
	}

	@Override
	public IToken evaluate(ICharacterScanner scanner, WordRule.WordKey key) {
		key = new WordRule.WordKey(key.toString().toLowerCase(Locale.US));
		return super.evaluate(scanner, key);
	}
	
}
