/*
 * Builds one SWT window that shows five editors in a two-column grid, each inside a titled group
 * from group(), and then runs the event loop until the shell is disposed. The formula editor is
 * created first because its formula context is shared: the combo field takes its functions from it
 * and the BeanShell viewer is built on it. The JR expression viewer gets its own ScriptModel,
 * which describes the names its $V, $P and $F references use. The content search editor's Compile
 * button writes the compiled query into a label below it.
 */
package example;

import com.quaneria.common.MemberDescriptor;
import com.quaneria.common.ScriptModel;
import com.quaneria.formula.FormulaContext;
import com.quaneria.validate.contentsearch.SearchContext;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import script.beanshell.BeanShellSourceViewer;
import script.formula.FormulaComboEdit;
import script.formula.FormulaEditorComposite;
import script.jreditor.JRExpressionViewer;
import script.validate.contentsearch.ContentSearchEditor;

/**
 * Opens one window with each editor of the library. The formula variables come from the example's
 * formula-variables.properties.
 */
public class ScriptEditorsExample {

	/** A report row, the type of the $V{customer} variable. */
	public static class Customer {
		public String nation;

		public String getName() {
			return "";
		}

		public BigDecimal getBalance(Date date) {
			return BigDecimal.ZERO;
		}
	}

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Script editors");
		shell.setLayout(new GridLayout(2, true));

		// The template is added before createToolBar() is called, the same order the test fixture
		// uses.
		FormulaEditorComposite formula = new FormulaEditorComposite(group(shell, "Formula"), SWT.NONE);
		formula.addTemplate("Rounded total", 1, "ROUND(price * count, 2)");
		formula.createToolBar();
		formula.setLayoutData(new GridData(GridData.FILL_BOTH));
		formula.getSourceEditor().setText("IF(paid, amount, price * count)");

		Composite field = group(shell, "Formula field");
		// The combo starts with an empty FormulaContext and gets its functions from the formula
		// editor's context on the next line. The tests show that the number passed here becomes
		// the text limit of the field's dialog editor.
		FormulaComboEdit combo = new FormulaComboEdit(field, false, new FormulaContext(), 200);
		combo.setFunctions(formula.getFormulaContext());
		combo.setFormula("SUM(price, 1)");
		combo.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		// Each descriptor gives a name, a label, a description (null for the two fields) and a
		// type. The names match the $F{name}, $V{customer} and $P{year} references in the text set
		// below.
		ScriptModel model = new ScriptModel()
				.addVariable(new MemberDescriptor("customer", "Customer", "The current customer", Customer.class))
				.addParameter(new MemberDescriptor("year", "Year", "The report year", Integer.class))
				.addField(new MemberDescriptor("name", "Name", null, String.class))
				.addField(new MemberDescriptor("nation", "Nation", null, String.class))
				.addIdentifier(new MemberDescriptor("today", null, "The report date", Date.class))
				.addClass(Customer.class).addClass(BigDecimal.class).addClass(Date.class).setRoot(Customer.class);
		JRExpressionViewer jr = new JRExpressionViewer(group(shell, "JR expression"), null, null,
				SWT.BORDER | SWT.MULTI | SWT.V_SCROLL, model);
		jr.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		jr.getDocument().set("String s = $F{name};\n$V{customer}.getName() + s.trim() + $P{year}");

		Composite search = group(shell, "Content search");
		ContentSearchEditor query = new ContentSearchEditor();
		query.createControl(search, SWT.NONE).setLayoutData(new GridData(GridData.FILL_BOTH));
		query.setText("invoice* and (paid or NOT due~)");
		Button compile = new Button(search, SWT.PUSH);
		compile.setText("Compile");
		Label expression = new Label(search, SWT.WRAP);
		expression.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each press compiles the query against a new SearchContext. Only a successful compile
		// replaces the label, so a failed one leaves the previous expression shown. layout() is
		// called because the wrapped label's new text can change its size.
		compile.addListener(SWT.Selection, e -> {
			if (query.compileSearch(new SearchContext()))
				expression.setText(String.valueOf(query.getSearchExpression()));
			search.layout();
		});

		BeanShellSourceViewer bsh = new BeanShellSourceViewer(group(shell, "BeanShell"), null, null,
				SWT.BORDER | SWT.MULTI, formula.getFormulaContext());
		bsh.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		bsh.getDocument().set("total = price * count;\nprint(\"Total: \" + max(total, 0));");

		shell.setSize(1000, 640);
		shell.open();
		// readAndDispatch() returns false when no event is pending, and the thread then sleeps
		// until one arrives. The loop ends once the shell is closed, and only then is the display
		// disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * The group has one column and fills its cell of the parent's equal-width grid, so each editor
	 * gets a titled frame and an even share of the window.
	 */
	private static Composite group(Composite parent, String title) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		return group;
	}
}
