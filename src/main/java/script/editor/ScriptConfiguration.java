/*
 * Sets up a source viewer's syntax colouring and double-click behaviour from two factory methods
 * that subclasses override. getPresentationReconciler goes through the configured content types
 * and builds a DefaultDamagerRepairer around a new scanner from createTokenScanner() for each one,
 * so no two content types share a scanner. Without an override, the scanner is a RuleBasedScanner
 * with no rules that paints all text in the DEFAULT colour.
 */
package script.editor;

import com.quaneria.common.CommonColorProvider;

import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * Base configuration of the script viewers: highlighting from createTokenScanner() for the default
 * and "script-default" content types, double click from createDoubleClickStrategy().
 */
public class ScriptConfiguration extends SourceViewerConfiguration {

	/**
	 * Protected so that subclasses' scanners can turn ColorConstants values into colours.
	 */
	protected CommonColorProvider colorProvider;

	public ScriptConfiguration(CommonColorProvider colorProvider) {
		this.colorProvider = colorProvider;
	}

	protected RuleBasedScanner createScanner() {
		RuleBasedScanner scanner = new RuleBasedScanner();
		// A scanner without rules returns this token for every character, so any text no rule
		// matches keeps the DEFAULT colour.
		scanner.setDefaultReturnToken(new Token(new TextAttribute(colorProvider.getColor(ColorConstants.DEFAULT))));
		return scanner;
	}

	protected ITokenScanner createTokenScanner() {
		return createScanner();
	}

	protected ITextDoubleClickStrategy createDoubleClickStrategy() {
		return new DefaultTextDoubleClickStrategy();
	}

	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE, "script-default" };
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		PresentationReconciler reconciler = new PresentationReconciler();
		for (String contentType : getConfiguredContentTypes(sourceViewer)) {
			// One damager-repairer object serves as both damager and repairer for its content
			// type.
			DefaultDamagerRepairer dr = new DefaultDamagerRepairer(createTokenScanner());
			reconciler.setDamager(dr, contentType);
			reconciler.setRepairer(dr, contentType);
		}
		return reconciler;
	}

	@Override
	public ITextDoubleClickStrategy getDoubleClickStrategy(ISourceViewer sourceViewer, String contentType) {
		// The content type is ignored: every call returns a new strategy from
		// createDoubleClickStrategy().
		return createDoubleClickStrategy();
	}
}
