/*
 * Source viewer for script expressions that configures itself from a ScriptModel through
 * JRExpressionConfiguration.
 */
package script.jreditor;

import com.quaneria.common.ScriptModel;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptSourceViewer;

public class JRExpressionViewer extends ScriptSourceViewer {

	private ScriptModel context;

	public JRExpressionViewer(Composite parent, IVerticalRuler ruler, IOverviewRuler overviewRuler, int styles,
			ScriptModel context) {
		super(parent, ruler, overviewRuler, styles);
		// context is set before initConfiguration, so a configuration created from that call
		// receives the model.
		this.context = context;
		initConfiguration();
	}

	protected SourceViewerConfiguration createConfiguration() {
		return new JRExpressionConfiguration(colorProvider, context);
	}

}
