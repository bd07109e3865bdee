/*
 * Source viewer for content-search queries, configured with ContentSearchConfiguration.
 */
package script.validate.contentsearch;

import org.eclipse.jface.text.ITextViewerExtension8;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptSourceViewer;

public class ContentSearchViewer extends ScriptSourceViewer {

	public ContentSearchViewer(Composite parent, IVerticalRuler ruler, IOverviewRuler overviewRuler, int styles) {
		super(parent, ruler, overviewRuler, styles);
		// Hover popups become enriched, interactive ones only when clicked; this is set before
		// initConfiguration builds the configuration.
		setHoverEnrichMode(ITextViewerExtension8.EnrichMode.ON_CLICK);
		initConfiguration();
	}

	protected SourceViewerConfiguration createConfiguration() {
		return new ContentSearchConfiguration(colorProvider);
	}

}
