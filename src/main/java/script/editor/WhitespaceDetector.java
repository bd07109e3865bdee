/*
 * Counts as whitespace every character that Character.isWhitespace accepts, for use by scanner
 * rules.
 */
package script.editor;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

public class WhitespaceDetector implements IWhitespaceDetector {

	public boolean isWhitespace(char c) {
		return Character.isWhitespace(c);
	}
}
