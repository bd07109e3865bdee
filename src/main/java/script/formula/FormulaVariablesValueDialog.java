/*
 * Dialog where the user enters values for the named formula variables. createDialogArea binds a
 * FormulaVariablesValueComposite to the script context and the names. okPressed copies its values,
 * and getVariableValues returns them afterwards. The map stays null if the dialog was cancelled or
 * never confirmed.
 */
package script.formula;

import com.quaneria.designer.i18n.Messages;
import com.quaneria.formula.extended.ScriptContext;
import com.quaneria.jface.BaseDialog;
import com.quaneria.util.Layouts;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class FormulaVariablesValueDialog extends BaseDialog {

	private ScriptContext formula;
	private String[] variableNames;
	private FormulaVariablesValueComposite valueComposite;
	private Map<String, Object> values;

	public FormulaVariablesValueDialog(Shell shell, ScriptContext formula, String[] variableNames) {
		super(shell);
		this.formula = formula;
		this.variableNames = variableNames;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.get().FormulaVariablesValueDlg_0);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogComposite = (Composite) super.createDialogArea(parent);

		// Create a grid layout with a single column
		dialogComposite.setLayout(Layouts.gridLayout(1));

		valueComposite = new FormulaVariablesValueComposite(dialogComposite, SWT.NONE);
		valueComposite.bindVariables(formula, variableNames);

		return dialogComposite;
	}

	@Override
	protected void okPressed() {
		// Copied before super.okPressed so the values are kept in this dialog once it closes.
		values = valueComposite.getValues();
		super.okPressed();
	}

	public Map<String, Object> getVariableValues() {
		return values;	
	}
	
}
