/*
 * Gives the BeanShell viewer its highlighting, double-click and hover behaviour by overriding
 * ScriptConfiguration's factory methods. The one interpreter object passed in is handed to both
 * the FormulaScanner and the BeanShellTextHover, so both work from the same instance.
 */
package script.beanshell;

import com.quaneria.common.CommonColorProvider;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.source.ISourceViewer;

import script.editor.ScriptConfiguration;
import script.formula.FormulaScanner;
import script.jreditor.ExpressionDoubleClickStrategy;

/**
 * Configuration of the BeanShell viewer: the interpreter's names highlighted, the expression
 * double click strategy and the BeanShell hover.
 */
public class BeanShellConfiguration extends ScriptConfiguration {

	private bsh.c interpreter;

	public BeanShellConfiguration(CommonColorProvider colorProvider, bsh.c interpreter) {
		super(colorProvider);
		this.interpreter = interpreter;
	}

	@Override
	protected ITokenScanner createTokenScanner() {
		return new FormulaScanner(interpreter, colorProvider, true);
	}

	@Override
	protected ITextDoubleClickStrategy createDoubleClickStrategy() {
		return new ExpressionDoubleClickStrategy();
	}

	@Override
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		// Only the default content type gets the BeanShell hover. Because the hover casts the
		// viewer, this configuration must be used with a BeanShellSourceViewer; other content
		// types fall back to the inherited hover.
		if (IDocument.DEFAULT_CONTENT_TYPE.equals(contentType))
			return new BeanShellTextHover((BeanShellSourceViewer) sourceViewer, interpreter);
		return super.getTextHover(sourceViewer, contentType);
	}
}
