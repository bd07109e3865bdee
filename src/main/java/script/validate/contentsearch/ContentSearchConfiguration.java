/*
 * Editor configuration for content-search queries: colouring comes from ContentSearchScanner,
 * double-click uses the expression strategy, and no content assistant is offered.
 */
package script.validate.contentsearch;

import com.quaneria.common.CommonColorProvider;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.information.InformationPresenter;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.source.ISourceViewer;

import script.editor.ScriptConfiguration;
import script.jreditor.ExpressionDoubleClickStrategy;

public class ContentSearchConfiguration extends ScriptConfiguration {

	private ITextHover hover;

	public ContentSearchConfiguration(CommonColorProvider c) {
		super(c);
	}

	protected RuleBasedScanner createScanner() {
		return new ContentSearchScanner(colorProvider, true);
	}

	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		return null;
	}

	protected ITextDoubleClickStrategy createDoubleClickStrategy() {
		return new ExpressionDoubleClickStrategy();
	}

	@Override
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		// For the default content type the hover is kept in a field, and createHover is called
		// again whenever that field is still null; other content types use the superclass hover.
		if (contentType.equals(IDocument.DEFAULT_CONTENT_TYPE)) {
			if (hover == null) {
				hover = createHover(sourceViewer);
			}
			return hover;
		} else {
			return super.getTextHover(sourceViewer, contentType);
		}
	}

	private ITextHover createHover(ISourceViewer sourceViewer) {
		return null;
	}

	public IInformationPresenter getInformationPresenter(ISourceViewer sourceViewer) {
		// Each call builds a new presenter from this configuration's information-control creator.
		return new InformationPresenter(getInformationControlCreator(sourceViewer));
	}

	protected ITokenScanner createTokenScanner() {
		// Token scanning gets a new ContentSearchScanner on each call, built the same way as in
		// createScanner.
		return createScanner();
	}

}
