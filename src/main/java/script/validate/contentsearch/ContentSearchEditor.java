/*
 * Editor for a content-search query. It compiles its text against a SearchContext and keeps the
 * resulting search expression for getSearchExpression.
 */
package script.validate.contentsearch;

import com.quaneria.base.string.StringUtil;
import com.quaneria.util.Dialogs;
import com.quaneria.validate.contentsearch.ContentSearchCompiler;
import com.quaneria.validate.contentsearch.SearchContext;

import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptEditorBase;
import script.editor.ScriptSourceViewer;

public class ContentSearchEditor extends ScriptEditorBase {

	private String searchExpression;

	protected ScriptSourceViewer createSourceViewer(Composite parent, int styles) {
		return new ContentSearchViewer(parent, createVerticalRuler(0), createOverviewRuler(0), styles);
	}

	/**
	 * For empty text, returns true without compiling and leaves searchExpression unchanged.
	 * Otherwise it compiles: on success it stores the expression, and on failure it sets it to
	 * null and returns false.
	 */
	public boolean compileSearch(SearchContext search) {
		String src = getTextWidget().getText();
		if (StringUtil.isEmpty(src)) {
			return true;
		}
		// The compiler reports problems through the editor: the bad range is selected, and the
		// message is shown in a dialog before focus returns to the text.
		ContentSearchCompiler compiler = new ContentSearchCompiler() {
			// select the erroneous range in the editor
			protected void highlightError(final int start, final int length) {
				ContentSearchEditor.super.selectRange(start, length);
			}

			@Override
			protected void reportError(String text) {
				super.reportError(text);
				Dialogs.showError(ContentSearchEditor.this.getTextWidget().getShell(),
						text);
				ContentSearchEditor.this.getTextWidget().forceFocus();
			}
		};
		if (compiler.apiCompile(search, src)) {
			searchExpression = compiler.apiGetSearchExpression();
			return true;
		} else {
			searchExpression = null;
			return false;
		}
	}

	/**
	 * Null before any successful compile and after a failed one.
	 */
	public String getSearchExpression() {
		return searchExpression;
	}

}
