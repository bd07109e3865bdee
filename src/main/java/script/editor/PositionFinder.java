package script.editor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;

/**
 * Finds the expression that ends at an offset: the identifier run before it, widened to the
 * position that computeExpressionPosition gives, if any.
 */
public abstract class PositionFinder {

	private ITextViewer viewer;
	private int offset;

	public PositionFinder(ITextViewer viewer, int offset) {
		this.viewer = viewer;
		this.offset = offset;
	}

	public IDocument getDocument() {
		return viewer.getDocument();
	}

	public CharSequence findExpression() throws BadLocationException {
		IDocument d = getDocument();
		int start = offset;
		while (start > 0 && Character.isJavaIdentifierPart(d.getChar(start - 1)))
			start--;
		String word = d.get(start, offset - start);
		Position p = computeExpressionPosition(word, start, start - d.getLineOffset(d.getLineOfOffset(start)));
		return p != null ? d.get(p.offset, p.length) : word;
	}

	/**
	 * @param expr the identifier run before the offset
	 * @param doAt its start offset
	 * @param doAtLinePos its 0-based column
	 * @return the position of the whole expression, or null to keep expr
	 */
	protected abstract Position computeExpressionPosition(CharSequence expr, int doAt, int doAtLinePos)
			throws BadLocationException;
}
