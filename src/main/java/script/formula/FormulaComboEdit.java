/*
 * Combo-style text field for a formula, whose button opens a modal dialog holding a full formula
 * editor. Text typed in the field is re-fired as Modify events of this control. The dialog copies
 * the field's text into its editor and writes the checked, normalized result back on OK. The
 * formula context given to the constructor is what validate() checks against and what
 * setFunctions() updates, while the dialog's editor builds its own context.
 */
package script.formula;

import com.quaneria.base.string.Strings;
import com.quaneria.common.tooltip.Tooltips;
import com.quaneria.controls.combo.ComboEdit;
import com.quaneria.designer.i18n.Messages;
import com.quaneria.formula.FormulaContext;
import com.quaneria.formula.extended.FormulaValidator;
import com.quaneria.formula.extended.FunctionSet;
import com.quaneria.jface.BaseDialog;
import com.quaneria.util.Events;
import com.quaneria.util.ImageLoader;
import com.quaneria.util.Layouts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * 公式编辑框
 */
public class FormulaComboEdit extends ComboEdit {
	private boolean readOnly; //是否只读
	
	// 表达式上下文
	private FormulaContext formulaContext;

	// 最长允许字符数
	private int maxTextLength;

	/**
	 * 构造函数
	 * @param parent
	 * @param readOnly 只读
	 * @param ctx 表达式上下文
	 * @param maxTextLength 字符数
	 */
	public FormulaComboEdit(Composite parent, boolean readOnly, FormulaContext ctx, int maxTextLength) {
		super(parent, readOnly, false);
		// The dialog reads this flag to choose between a read-only editor and one limited to the
		// field's text length.
		this.readOnly = readOnly;
		applyFunctionIcon();
		this.maxTextLength = maxTextLength;
		this.formulaContext = ctx;

		// Forwarding a copy of the inner text's Modify event lets listeners registered on this
		// control see edits made in the embedded text field.
		textControl.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event event) {
				notifyListeners(SWT.Modify, Events.copy(event));
			}
		});
		//弹出表达式编辑框
		addListener(65541, new Listener() {
			public void handleEvent(Event event) {
				openEditorDialog(event);
			}
		});

		// A non-positive maximum leaves the text widget's own limit unchanged; the dialog later
		// copies whatever limit the field ends up with.
		if (this.maxTextLength > 0) {
			textControl.setTextLimit(this.maxTextLength);
		}
	}

	protected void applyFunctionIcon() {
		setButtonImage(prepareImage(ImageLoader.getImage(this, "com.quaneria.orkestra.designer", "func16")), getButton());
	}

	/**
	 * 打开表达式编辑框
	 * @param event
	 */
	protected void openEditorDialog(Event event) {
		// Only an event whose index is 0 opens the dialog; any other index is ignored.
		if(event.index != 0) return;
		FormulaEditDialog dlg = new FormulaEditDialog(getShell());
		dlg.showDialog();
		//焦点回原控件
		FormulaComboEdit.this.forceFocus();
	}

	class FormulaEditDialog extends BaseDialog {
		private FormulaEditorComposite editor;

		public FormulaEditDialog(Shell parentShell) {
			super(parentShell);
		}

		@Override
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText(Messages.get().FormulaComboEdit_0);
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Composite com = new Composite(parent, SWT.NONE);
			com.setLayout(Layouts.gridLayout(1));

			editor = new FormulaEditorComposite(com, SWT.NONE);
			setFunctions(editor.getFormulaContext());
			editor.createToolBar();
			setFunctions(editor.getFormulaContext());
			editor.setLayoutData(Layouts.sizedGridData(2, 500, 300));
			editor.getSourceEditor().setText(Strings.nonNull(getFormula()));
			if (readOnly) {
				editor.getSourceEditor().setReadOnly(true);
			} else {
				// The limit is read back from the field rather than from maxTextLength, so both
				// editors share one limit; for example a field limited to 20 characters yields a
				// dialog editor also capped at 20.
				int maxTextLength = FormulaComboEdit.this.getTextControl().getTextLimit();
				if (maxTextLength > 0) {
					editor.getSourceEditor().getTextWidget().setTextLimit(maxTextLength);
				}
			}

			// Focus is moved to the editor's text widget asynchronously, after the dialog area has
			// been built; the check skips this when the widget is missing or already disposed.
			com.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					FormulaEditor sourceEditor = editor.getSourceEditor();
					if (sourceEditor != null && sourceEditor.getTextWidget() != null && !sourceEditor.getTextWidget().isDisposed()) {
						sourceEditor.getTextWidget().forceFocus();
					}
				}
			});
			return com;
		}

		@Override
		protected void okPressed() {
			// In read-only mode OK just closes the dialog and the field keeps its text; otherwise
			// a failed check keeps the dialog open and nothing is written back.
			if (editor != null && !editor.getSourceEditor().isReadOnly()) {
				if (!editor.checkExpression(true)) {
					return;
				}
				String sval = Strings.normalize(editor.getSourceEditor().getText());
				setFormula(sval);
			}
			super.okPressed();
		}
	}

	/**
	 * An empty formula after normalizing passes; otherwise the text is checked against
	 * formulaContext and any error message counts as failure, shown as a tooltip only when
	 * showTooltip is true.
	 */
	public boolean validate(boolean showTooltip) {
		String value = Strings.normalize(getFormula());
		if (!Strings.isEmpty(value)) {
			String errMsg = FormulaValidator.validate(formulaContext, value);
			if (errMsg != null) {
				if (showTooltip)
					Tooltips.showError(getTextControl(), errMsg);
				return false;
			} else {
				return true;
			}
		}
		return true;
	}

	/**
	 * 设置函数集
	 * @param formulas 函数集
	 */
	public void setFunctions(FunctionSet formulas) {
		// Does nothing when either the context or the function set is null.
		if (formulaContext == null || formulas == null)
			return;

		formulaContext.setFunctions(formulas);
	}

	/**
	 * 取公式内容
	 * @return 公式内容
	 */
	public String getFormula() {
		return getTextControl().getText();
	}

	/**
	 * 设置公式内容
	 * @param formula 公式内容
	 */
	public void setFormula(String formula) {
		getTextControl().setText(Strings.nonNull(formula));
	}
}
