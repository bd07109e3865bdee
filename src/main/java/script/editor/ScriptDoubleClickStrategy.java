package script.editor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

/**
 * Selection helpers for double click strategies; subclasses set textViewer before using them.
 */
public abstract class ScriptDoubleClickStrategy implements ITextDoubleClickStrategy {

	private static final String OPENERS = "([{";
	private static final String CLOSERS = ")]}";

	protected ITextViewer textViewer;

	/**
	 * Selects the text inside the innermost bracket pair around the offset.
	 * @return false when the offset is in no bracket pair
	 */
	protected boolean selectEnclosingBlock(int offset) {
		IDocument d = textViewer.getDocument();
		try {
			int depth = 0;
			int open = offset - 1;
			for (; open >= 0; open--) {
				char c = d.getChar(open);
				if (CLOSERS.indexOf(c) >= 0)
					depth++;
				else if (OPENERS.indexOf(c) >= 0 && depth-- == 0)
					break;
			}
			if (open < 0)
				return false;
			char closer = CLOSERS.charAt(OPENERS.indexOf(d.getChar(open)));
			depth = 0;
			for (int close = offset; close < d.getLength(); close++) {
				char c = d.getChar(close);
				if (OPENERS.indexOf(c) >= 0)
					depth++;
				else if (CLOSERS.indexOf(c) >= 0 && depth-- == 0) {
					if (c != closer)
						return false;
					selectRange(open, close);
					return true;
				}
			}
		} catch (BadLocationException e) {
		}
		return false;
	}

	/**
	 * Selects the identifier around the offset.
	 */
	protected void selectWord(int offset) {
		IDocument d = textViewer.getDocument();
		try {
			int start = offset;
			while (start > 0 && Character.isJavaIdentifierPart(d.getChar(start - 1)))
				start--;
			int end = offset;
			while (end < d.getLength() && Character.isJavaIdentifierPart(d.getChar(end)))
				end++;
			selectRange(start - 1, end);
		} catch (BadLocationException e) {
		}
	}

	/**
	 * Selects the characters strictly between the two offsets.
	 */
	protected void selectRange(int before, int after) {
		textViewer.setSelectedRange(before + 1, after - before - 1);
	}
}
