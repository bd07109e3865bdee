/*
 * Source viewer for formula text that keeps the interpreter for its configuration and four icon
 * handles, acquired in the constructor and released on dispose. The interpreter is assigned before
 * initConfiguration, and createConfiguration reads that field. The icons are acquired after
 * initConfiguration, so the image getters return null until then and again after dispose.
 */
package script.formula;

import com.quaneria.util.ImageHandle;
import com.quaneria.util.ImageLoader;

import org.eclipse.jface.text.ITextViewerExtension8;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptSourceViewer;

public class FormulaSourceViewer extends ScriptSourceViewer {
	
	private bsh.c interpreter;

	private ImageHandle localVariableIcon;
	private ImageHandle fieldIcon;
	private ImageHandle scriptIdIcon;
	private ImageHandle scriptMethodIcon;
	
	public FormulaSourceViewer(Composite parent, IVerticalRuler ruler, IOverviewRuler overviewRuler, int styles, bsh.c interpreter) {
		super(parent, ruler, overviewRuler, styles);
		// Hover popups become enriched, able to take focus, only when the user clicks them.
		this.setHoverEnrichMode(ITextViewerExtension8.EnrichMode.ON_CLICK);
		this.interpreter = interpreter;
		initConfiguration();
		localVariableIcon = ImageLoader.acquire("com.quaneria.orkestra.designer", "lvar16");
		fieldIcon = ImageLoader.acquire("com.quaneria.orkestra.designer", "field16");
		scriptIdIcon = ImageLoader.acquire("com.quaneria.orkestra.designer", "script/id16");
		scriptMethodIcon = ImageLoader.acquire("com.quaneria.orkestra.designer", "script/method16");
	}

	@Override
	protected void handleDispose() {
		// Each handle is released once and then nulled, so a repeated dispose or a later getter
		// call never touches a released handle.
		if (localVariableIcon != null) {
			localVariableIcon.release();
			localVariableIcon = null;
		}
		if (fieldIcon != null) {
			fieldIcon.release();
			fieldIcon = null;
		}
		if (scriptIdIcon != null) {
			scriptIdIcon.release();
			scriptIdIcon = null;
		}
		if (scriptMethodIcon != null) {
			scriptMethodIcon.release();
			scriptMethodIcon = null;
		}
		super.handleDispose();
	}

	public Image getLocalVariableImage() {
		return localVariableIcon != null ? localVariableIcon.getImage() : null;
	}
	
	public Image getMethodImage() {
		return scriptMethodIcon != null ? scriptMethodIcon.getImage() : null;
	}
	
	@Override
	protected void initializeViewer() {
		super.initializeViewer();
	}

	/**
	 * Passes the shared colorProvider and this viewer's interpreter, so the configuration sees the
	 * same interpreter as completion and hover.
	 */
	protected SourceViewerConfiguration createConfiguration() {
		return new FormulaConfiguration(colorProvider, interpreter);
	}
	
}
