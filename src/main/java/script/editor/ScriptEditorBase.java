package script.editor;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.VerticalRuler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A script editor: creates its viewer through createSourceViewer() and gives access to its text.
 */
public abstract class ScriptEditorBase {

	private ScriptSourceViewer sourceViewer;

	public ScriptEditorBase() {
	}

	public Control createControl(Composite parent, int styles) {
		sourceViewer = createSourceViewer(parent, styles | SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		return sourceViewer.getControl();
	}

	protected abstract ScriptSourceViewer createSourceViewer(Composite parent, int styles);

	/**
	 * @return a ruler of that width, or none for a width of 0
	 */
	protected IVerticalRuler createVerticalRuler(int width) {
		return width > 0 ? new VerticalRuler(width) : null;
	}

	/**
	 * The editors show no annotations, so there is no overview ruler.
	 */
	protected IOverviewRuler createOverviewRuler(int width) {
		return null;
	}

	public ScriptSourceViewer getSourceViewer() {
		return sourceViewer;
	}

	public StyledText getTextWidget() {
		return sourceViewer.getTextWidget();
	}

	public String getText() {
		return sourceViewer.getDocument().get();
	}

	public void setText(String text) {
		sourceViewer.getDocument().set(text);
	}

	public void selectRange(int start, int length) {
		sourceViewer.setSelectedRange(start, length);
		sourceViewer.revealRange(start, length);
	}
}
