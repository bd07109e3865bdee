package script.editor;

import com.quaneria.common.CommonColorProvider;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Source viewer of the script editors. Subclasses call initConfiguration() once their own state
 * is set; the colours live as long as the viewer.
 */
public abstract class ScriptSourceViewer extends SourceViewer {

	protected CommonColorProvider colorProvider = new CommonColorProvider();

	private SourceViewerConfiguration configuration;

	public ScriptSourceViewer(Composite parent, IVerticalRuler ruler, IOverviewRuler overviewRuler, int styles) {
		super(parent, ruler, overviewRuler, overviewRuler != null, styles);
	}

	/**
	 * Configures the viewer with createConfiguration() and an empty document.
	 */
	public void initConfiguration() {
		configuration = createConfiguration();
		configure(configuration);
		setDocument(new Document());
		initializeViewer();
	}

	/**
	 * Ctrl+Space opens content assist.
	 */
	protected void initializeViewer() {
		appendVerifyKeyListener(e -> {
			if (e.stateMask == SWT.CTRL && e.keyCode == ' ' && canDoOperation(CONTENTASSIST_PROPOSALS)) {
				e.doit = false;
				doOperation(CONTENTASSIST_PROPOSALS);
			}
		});
	}

	protected abstract SourceViewerConfiguration createConfiguration();

	@Override
	protected void handleDispose() {
		colorProvider.dispose();
		super.handleDispose();
	}

	public boolean getEditable() {
		return isEditable();
	}

	public SourceViewerConfiguration getViewerConfiguration() {
		return configuration;
	}
}
