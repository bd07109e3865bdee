package script.jreditor;

import com.quaneria.scripting.ScriptUtil;
import com.quaneria.textedit.common.TextWidgetUtil;

import org.antlr.runtime.CommonToken;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;

import script.editor.ScriptDoubleClickStrategy;

public class ExpressionDoubleClickStrategy extends ScriptDoubleClickStrategy
{
	@Override
	public void doubleClicked(ITextViewer v)
	{
		int doAt = v.getSelectedRange().x;

		// A negative offset means there is no caret, so nothing is selected.
		if (doAt < 0)
			return;

		this.textViewer = v;

		IDocument d = v.getDocument();

		StyledText styledText = v.getTextWidget();

		// see if there is a token at the caret - if so, select the whole token
		Point p = TextWidgetUtil.getLocation(styledText, doAt);

		// p.y is a 0-based line and tokens use 1-based lines. p.x is the column.
		CommonToken token = ScriptUtil.findToken(d.get(), p.y + 1, p.x);
		if (token == null || !isNavigableTokenType(token.getType()))
		{
			// otherwise fall back to the default selection
			if (!selectEnclosingBlock(doAt))
			{
				selectWord(doAt);
			}
		}
		else
		{
			// selectRange gets one before the token start and the token end. For example, a
			// 3-character token at 10 gives (9, 13).
			int offset = TextWidgetUtil.getOffset(styledText, token.getLine() - 1, token.getCharPositionInLine()) - 1;
			selectRange(offset, offset + token.getText().length() + 1);
		}
	}

	/**
	 * This method controls which token types are selected as a whole on double click
	 * @param tokenType the token type
	 * @return true if the whole token is selected
	 */
	private boolean isNavigableTokenType(final int tokenType)
	{
		// Tokens of these four types are never selected whole. They fall back to block or word
		// selection.
		switch (tokenType)
		{
			case ScriptUtil.NUMBER:
			case ScriptUtil.CHAR_LITERAL:
			case ScriptUtil.STRING_LITERAL:
			case ScriptUtil.OPERATOR:
				return false;
		}
		return true;
	}
}
