/*
 * Supplies completion proposals for the expression editor. On each request it uses an
 * ExpressionPositionFinder to pull out the expression text that ends at the caret. It then turns
 * the caret offset into a line and column and passes both, with the shared ScriptModel, to a fresh
 * ExpressionProposalComputer. The proposal list opens automatically after a dot is typed. Context
 * information is not offered, so those methods return null.
 */
package script.jreditor;

import com.quaneria.common.ScriptModel;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.swt.widgets.Widget;

public class ExpressionContentAssistProcessor implements IContentAssistProcessor
{
	/**
	 * Returned to the content assistant as the characters that open the proposal list without an
	 * explicit request.
	 */
	private static final char[] autoActivationChars = new char[]{'.'};

	private ScriptModel model;
	/**
	 * The widget to use for lookup of images via ImageLoader
	 */
	private final Widget widget;

	public ExpressionContentAssistProcessor(Widget widget, ScriptModel model)
	{
		this.widget = widget;
		this.model = model;
	}

	/*
	 * @see IContentAssistProcessor#computeCompletionProposals(ITextViewer, int)
	 */
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int doAt)
	{
		ExpressionPositionFinder df = new ExpressionPositionFinder(viewer, doAt);
		String expression = null;

		// If finding the expression fails, expression stays null and proposals are still computed,
		// just without a typed expression.
		try
		{
			CharSequence expr = df.findExpression();

			if (expr != null)
				expression = expr.toString();
		}
		catch (Exception e)
		{
		}

		IDocument d = viewer.getDocument();

		// A new computer is built per request, so it tokenizes the document text as it is at this
		// moment.
		ExpressionProposalComputer computer = new ExpressionProposalComputer(widget, d);

		try
		{
			int doc_row = d.getLineOfOffset(doAt);
			int doc_col = doAt - d.getLineOffset(doc_row);

			// token line numbers are 1-based
			return computer.computeProposals(model, expression, doAt, doc_row + 1, doc_col);
		}
		catch (Exception e)
		{
			// A bad offset or any failure while computing yields null, which the assistant treats
			// as no proposals.
			return null;
		}
	}

	/*
	 * @see IContentAssistProcessor#computeContextInformation(ITextViewer, int)
	 */
	public IContextInformation[] computeContextInformation(ITextViewer viewer, int documentOffset)
	{
		return null;
	}

	/*
	 * @see IContentAssistProcessor#getCompletionProposalAutoActivationCharacters()
	 */
	public char[] getCompletionProposalAutoActivationCharacters()
	{
		return autoActivationChars;
	}

	/*
	 * @see IContentAssistProcessor#getContextInformationAutoActivationCharacters()
	 */
	public char[] getContextInformationAutoActivationCharacters()
	{
		return null;
	}

	/*
	 * @see IContentAssistProcessor#getContextInformationValidator()
	 */
	public IContextInformationValidator getContextInformationValidator()
	{
		return null;
	}

	/*
	 * @see IContentAssistProcessor#getErrorMessage()
	 */
	public String getErrorMessage()
	{
		return null;
	}
}
