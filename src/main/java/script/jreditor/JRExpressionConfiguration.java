/*
 * Sets up a source viewer for expression editing around one ScriptModel. The same model is given
 * to the syntax scanner, the content-assist processor and the hover, so coloring, completion and
 * hover all see the same variables and types. Double clicks use the expression strategy that
 * selects whole tokens.
 */
package script.jreditor;

import com.quaneria.common.CommonColorProvider;
import com.quaneria.common.ScriptModel;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.source.ISourceViewer;

import script.editor.ScriptConfiguration;

/**
 * This class is a configuration for the expression viewer.
 * It supports the following services:
 *
 * . Auto Completion
 *   . See ExpressionContentAssistProcessor
 * . Text Hover
 *   . See JRExpressionHover
 * . Double Clicking
 *   . See ExpressionDoubleClickStrategy
 *
 */
public class JRExpressionConfiguration extends ScriptConfiguration
{
	private ScriptModel model;
	private ITextHover hover;

	public JRExpressionConfiguration(CommonColorProvider colorProvider, ScriptModel model)
	{
		super(colorProvider);
		this.model = model;
	}

	@Override
	protected RuleBasedScanner createScanner()
	{
		return new JRExpressionScanner(model, colorProvider, true);
	}

	@Override
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer)
	{
		ContentAssistant assistant = new ContentAssistant();
		ExpressionContentAssistProcessor processor = new ExpressionContentAssistProcessor(sourceViewer.getTextWidget(), model);
		// The same processor serves both the "script-default" and default content types, so
		// completion works in either partition.
		assistant.setContentAssistProcessor(processor, "script-default");
		assistant.setContentAssistProcessor(processor, IDocument.DEFAULT_CONTENT_TYPE);

		assistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));

		// Together with the processor's '.' trigger, the proposal list opens 500 ms after a dot is
		// typed.
		assistant.enableAutoActivation(true);
		assistant.setAutoActivationDelay(500);

		return assistant;
	}

	@Override
	protected ITextDoubleClickStrategy createDoubleClickStrategy()
	{
		return new ExpressionDoubleClickStrategy();
	}

	@Override
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType)
	{
		if (contentType.equals(IDocument.DEFAULT_CONTENT_TYPE))
		{
			// The hover is created on first request and reused for every later default-type
			// request. Other content types go to the superclass.
			if (hover == null)
			{
				hover = createTextHover(sourceViewer);
			}
			return hover;
		}
		return super.getTextHover(sourceViewer, contentType);
	}

	private ITextHover createTextHover(ISourceViewer sourceViewer)
	{
		// The viewer must be a JRExpressionViewer, or the cast throws ClassCastException.
		return new JRExpressionHover((JRExpressionViewer)sourceViewer, model);
	}

	@Override
	protected ITokenScanner createTokenScanner()
	{
		// Returns a new scanner each time, built the same way as the coloring scanner.
		return createScanner();
	}

}
