/*
 * Lets word rules take runs that begin with a Java identifier start character and continue with
 * identifier parts.
 */
package script.editor;

import org.eclipse.jface.text.rules.IWordDetector;

/**
 * Detects Java identifiers.
 */
public class WordDetector implements IWordDetector {

	public boolean isWordStart(char c) {
		return Character.isJavaIdentifierStart(c);
	}

	public boolean isWordPart(char c) {
		return Character.isJavaIdentifierPart(c);
	}
}
