/*
 * Script editor whose source viewer is a FormulaSourceViewer built around the FormulaInterpreter
 * given to the constructor, with its read-only state mapped directly onto that viewer's editable
 * flag.
 */
package script.formula;

import com.quaneria.formula.extended.FormulaInterpreter;

import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptEditorBase;
import script.editor.ScriptSourceViewer;

public class FormulaEditor extends ScriptEditorBase {

	private FormulaInterpreter formula;

	public FormulaEditor(FormulaInterpreter formula) {
		this.formula = formula;
	}
	
	protected ScriptSourceViewer createSourceViewer(Composite parent, int styles) {
		return new FormulaSourceViewer(parent, createVerticalRuler(0), createOverviewRuler(0), styles, formula);
	}

	public void setReadOnly(boolean readOnly) {
		getSourceViewer().setEditable(!readOnly);
	}

	public boolean isReadOnly() {
		return !getSourceViewer().getEditable();
	}
	
}
