package script.editor;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

/**
 * Takes any one character and gives its token; only the end of the input is left undefined.
 */
public class CatchAllRule implements IRule {

	private IToken token;

	public CatchAllRule(IToken token) {
		this.token = token;
	}

	public IToken evaluate(ICharacterScanner scanner) {
		if (scanner.read() == ICharacterScanner.EOF) {
			scanner.unread();
			return Token.UNDEFINED;
		}
		return token;
	}
}
