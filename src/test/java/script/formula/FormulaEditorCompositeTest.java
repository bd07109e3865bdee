/*
 * Drives FormulaEditorComposite from end to end: highlighting, completion, hover, the toolbar
 * actions, templates, type checking and the variable value editors. The fixture adds one template
 * before createToolBar() and lays out the shell. action() reaches the toolbar actions by item
 * index. Tests that open dialogs queue their answers with answerDialog before running the action.
 * The variable names and types the assertions expect come from the composite's own formula
 * context.
 */
package script.formula;

import static org.junit.jupiter.api.Assertions.*;

import com.quaneria.controls.ComboBox;
import com.quaneria.controls.edit.NumericEditor;
import com.quaneria.formula.extended.ScriptContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import script.SwtTest;
import script.editor.ColorConstants;

class FormulaEditorCompositeTest extends SwtTest {
	private FormulaEditorComposite composite;
	private FormulaEditor editor;

	@BeforeEach
	void createComposite() {
		composite = new FormulaEditorComposite(shell, SWT.NONE);
		composite.addTemplate("Total", 1, "SUM(price, amount)");
		composite.createToolBar();
		editor = composite.getSourceEditor();
		shell.layout();
	}

	/** The action of the toolbar's item: 0 Check, 2 Run, 4 Templates. */
	private IAction action(int item) {
		// The data of each toolbar item is its ActionContributionItem, which gives back the
		// action.
		return ((ActionContributionItem) find(composite, ToolBar.class, null).getItem(item).getData()).getAction();
	}

	private SourceViewerConfiguration configuration() {
		return editor.getSourceViewer().getViewerConfiguration();
	}

	private ICompletionProposal[] propose(String text) {
		editor.setText(text);
		ISourceViewer viewer = editor.getSourceViewer();
		// Asks the processor for the default content type directly, with the offset at the end of
		// the text, so no popup opens.
		return ((ContentAssistant) configuration().getContentAssistant(viewer)).getContentAssistProcessor(IDocument.DEFAULT_CONTENT_TYPE)
				.computeCompletionProposals(viewer, text.length());
	}

	/** The display strings, a function's as "NAME()". */
	private static List<String> names(ICompletionProposal[] proposals) {
		List<String> names = new ArrayList<String>();
		for (ICompletionProposal p : proposals)
			names.add(p.getDisplayString().replaceAll("\\(.*", "()"));
		return names;
	}

	@Test
	void highlightsVariablesFunctionsAnyCaseAndStrings() {
		// Offsets 0, 8 and 19 fall in Price, sum and the quoted count; lower-case sum is still
		// coloured as a function.
		editor.setText("Price + sum(1) + \"count\"");
		flush();
		StyledText text = editor.getTextWidget();
		assertEquals(ColorConstants.SCRIPT_ID, colorAt(text, 0));
		assertEquals(ColorConstants.FUNCTION, colorAt(text, 8));
		assertEquals(ColorConstants.STRING, colorAt(text, 19));
	}

	@Test
	void proposesVariablesThenFunctionsForAPrefix() {
		// With an empty prefix, the variables come first in alphabetical order, followed by the
		// functions.
		assertEquals(List.of("amount", "count", "customer", "due", "paid", "price", "IF()", "MAX()", "MIN()", "ROUND()", "SUM()"),
				names(propose("1 + ")));
		ICompletionProposal[] m = propose("1 + m");
		assertEquals(List.of("MAX()", "MIN()"), names(m));
		IDocument document = editor.getSourceViewer().getDocument();
		m[1].apply(document);
		assertEquals("1 + MIN()", editor.getText());
		// Applying MIN inserts the name with both brackets and places the caret between them: "1 +
		// " is 4 characters, MIN adds 3 and the opening bracket 1, which gives 8.
		assertEquals(8, m[1].getSelection(document).x);
		assertEquals(0, propose("a.").length);
	}

	@Test
	void hoversVariablesAndFunctions() {
		editor.setText("price + count + ROUND(1, 0)");
		ITextHover hover = configuration().getTextHover(editor.getSourceViewer(), IDocument.DEFAULT_CONTENT_TYPE);
		List<String> shown = new ArrayList<String>();
		// Offsets 2, 8 and 18 fall in price, count and ROUND. The three hovers differ: the
		// description for price, the type for count and the bare name for ROUND.
		for (int offset : new int[] { 2, 8, 18 })
			shown.add(hover.getHoverInfo(editor.getSourceViewer(), hover.getHoverRegion(editor.getSourceViewer(), offset)));
		assertEquals(List.of("price\nThe unit price", "count:int", "ROUND()"), shown);
	}

	@Test
	void checkShowsValidDialogOrSyntaxError() {
		// No dialog opens for the empty formula, so this answer is still waiting and instead
		// answers the dialog that the valid SUM formula opens.
		List<String> dialog = answerDialog(0, null);
		action(0).run();
		assertEquals(List.of(), dialog);
		assertNull(tooltip("error"));

		editor.setText("SUM(1, 2)");
		action(0).run();
		assertTrue(dialog.contains("The formula is valid."), dialog.toString());

		editor.setText("1 + * 2");
		action(0).run();
		assertTrue(tooltip("error").startsWith("Syntax error at line 1"), tooltip("error"));
	}

	@Test
	void runShowsResultAskingForVariables() {
		editor.setText("price * count");
		// Button 1 cancels the variables dialog, so no result tooltip appears.
		answerDialog(1, null);
		action(2).run();
		assertNull(tooltip("info"));

		answerDialog(0, dialog -> {
			// The children alternate between label and editor, so indices 1 and 3 are the first
			// two editors; in either order, 1.5 times 3 gives 4.5.
			Control[] editors = find(dialog, FormulaVariablesValueComposite.class, null).getChildren();
			((NumericEditor) editors[1]).setValue(1.5);
			((NumericEditor) editors[3]).setValue(3);
		});
		action(2).run();
		assertEquals("Result: 4.5", tooltip("info"));

		editor.setText("1 + 2");
		// With no variables, no dialog is needed and the result is shown directly.
		action(2).run();
		assertEquals("Result: 3", tooltip("info"));

		editor.setText("Round(2.345, 2)");
		action(2).run();
		// Mixed-case Round is accepted; 2.345 rounded to 2 places shows as 2.35.
		assertEquals("Result: 2.35", tooltip("info"));

		editor.setText("NOSUCH(1)");
		List<String> dialog = answerDialog(0, null);
		action(2).run();
		assertTrue(dialog.stream().anyMatch(t -> t.startsWith("The formula could not be evaluated.")), dialog.toString());
	}

	private void pickTemplate() {
		// Opens the Templates action's drop-down menu and selects its first item, the template
		// added in the fixture.
		action(4).getMenuCreator().getMenu(find(composite, ToolBar.class, null)).getItem(0).notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void templateReplacesTextOnlyWhenConfirmed() {
		editor.setText("1");
		List<String> dialog = answerDialog(0, null);
		pickTemplate();
		assertEquals("SUM(price, amount)", editor.getText());
		assertTrue(dialog.contains("Replace the formula with the template?"), dialog.toString());

		editor.setText("2");
		// Button 1 declines the replacement, so the text stays.
		answerDialog(1, null);
		pickTemplate();
		assertEquals("2", editor.getText());
	}

	@Test
	void validateShowsTypeMismatch() {
		composite.setExpectedType(Number.class);
		editor.setText("'n=' + count");
		// A type mismatch still makes validateExpression return true, and the mismatch is reported
		// in the error tooltip.
		assertTrue(composite.validateExpression(true));
		assertEquals("The result does not have the expected type.\nExpected Number, found String.", tooltip("error"));
	}

	@Test
	void valueEditorsFitTheVariableTypes() {
		ScriptContext context = composite.getFormulaContext();
		Date due = new Date(1700000000000L);
		// count is given as an int, price as a double and amount as a BigDecimal. The editors give
		// count back as 7L and amount scaled to six places, 1.250000.
		context.setValues(Map.of("count", 7, "price", 2.5, "amount", new BigDecimal("1.25"), "due", due));
		FormulaVariablesValueComposite values = new FormulaVariablesValueComposite(shell, SWT.NONE);
		values.bindVariables(context, new String[] { "count", "price", "amount", "due", "paid", "customer" });
		// Selecting index 1 of the first ComboBox gives paid the value true.
		find(values, ComboBox.class, null).select(1);
		assertEquals(Map.of("count", 7L, "price", 2.5, "amount", new BigDecimal("1.250000"), "due", due, "paid", true), values.getValues());
		// Six variables make twelve children, a label and an editor for each. The last one, for
		// customer's Object type, is a red label instead of an editor.
		Label unsupported = (Label) values.getChildren()[11];
		assertEquals("Unsupported type: class java.lang.Object", unsupported.getText());
		assertEquals(display.getSystemColor(SWT.COLOR_RED).getRGB(), unsupported.getForeground().getRGB());
	}
}
