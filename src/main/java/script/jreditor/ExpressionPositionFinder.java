/*
 * Finds where a $V{, $D{, $A{, $F{ or $P{ expression begins by walking backwards from the caret,
 * one character at a time. It also handles a dotted member access that follows a closing brace,
 * such as $V{x}.
 */
package script.jreditor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;

import script.editor.PositionFinder;

/**
 * Locates a $V{..}, $D{..}, $A{..}, $F{..} or $P{..} expression that ends at the cursor.
 */
public class ExpressionPositionFinder extends PositionFinder
{

	public ExpressionPositionFinder(ITextViewer v, int offset)
	{
		super(v, offset);
	}

	@Override
	protected Position computeExpressionPosition(CharSequence expr, int doAt, int doAtLinePos) throws BadLocationException
	{

		IDocument d = getDocument();

		// At least three characters ("$V{") must precede the caret before any expression can
		// exist.
		if (doAt <= 2)
			return null;

		char c = d.getChar(--doAt);
		int start = doAt;
		if (c == '{')
		{
			c = d.getChar(--doAt);
			if ("VDAFPvdafp".indexOf(c) >= 0)
			{
				c = d.getChar(--doAt);
				if (c == '$')
				{
					return new Position(doAt, expr.length() + 3);
				}
			}
			doAt = start;
			c = '{';
		}

		// After "}." the scan skips the brace and continues inside the variable name. For example,
		// in "$V{x}." it moves back to 'x'.
		if (c == '.' && doAt > 1)
		{
			if (d.getChar(--doAt) == '}')
			{
				c = d.getChar(--doAt);
			}
		}

		// For "$V{ab" with the caret at offset 5, the scan stops on '{' at offset 2, then finds
		// 'V' and '$', so the position starts at offset 0.
		while (c != '{' && c != '}' && doAt > 0)
		{
			if (!Character.isJavaIdentifierPart(c) && c != '.')
				return null;
			c = d.getChar(--doAt);
		}

		if (doAt <= 1)
			return null;
		if ("VDAFPvdafp".indexOf(d.getChar(--doAt)) < 0)
			return null;
		if (d.getChar(--doAt) != '$')
			return null;

		return new Position(doAt, expr.length() + start - doAt + 1);
	}

}
