/*
 * Tests FormulaComboEdit's dialog, validation and Modify events. openDialog queues an answer with
 * answerDialog before pressing the field's button, so the queued poll runs inside the dialog's own
 * event loop. The answer records the dialog editor's text, text limit and editability, replaces
 * the text when one is given and presses button 0. The test then checks what the field holds after
 * the dialog closes.
 */
package script.formula;

import static org.junit.jupiter.api.Assertions.*;

import com.quaneria.formula.FormulaContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

import script.SwtTest;

class FormulaComboEditTest extends SwtTest {

	/** Presses the field's button; in the dialog, reads its editor, sets the text (if any) and presses OK. */
	private List<Object> openDialog(FormulaComboEdit field, String text) {
		List<Object> seen = new ArrayList<Object>();
		// The first StyledText found in the dialog is taken as its editor.
		answerDialog(0, dialog -> {
			StyledText editor = find(dialog, StyledText.class, null);
			seen.add(editor.getText());
			seen.add(editor.getTextLimit());
			seen.add(editor.getEditable());
			if (text != null)
				editor.setText(text);
		});
		field.getButton().notifyListeners(SWT.Selection, new Event());
		return seen;
	}

	@Test
	void dialogEditsTheFormula() {
		FormulaComboEdit field = new FormulaComboEdit(shell, false, new FormulaContext(), 40);
		field.setFormula("1 + 2");
		// The expected values are the field's text, the limit of 40 passed to the constructor, and
		// editable because the second argument is false. The spaces around the new text are gone
		// from getFormula(), so the result is trimmed.
		assertEquals(List.of("1 + 2", 40, true), openDialog(field, "  SUM(1, 2) "));
		assertEquals("SUM(1, 2)", field.getFormula());
	}

	@Test
	void readOnlyFieldHasReadOnlyDialog() {
		FormulaComboEdit field = new FormulaComboEdit(shell, true, new FormulaContext(), 0);
		field.setFormula("1 + 2");
		// With true as the second argument, the dialog editor is not editable, and since no new
		// text is set, the formula is unchanged.
		assertEquals(false, openDialog(field, null).get(2));
		assertEquals("1 + 2", field.getFormula());
	}

	@Test
	void validateChecksTheFormula() {
		FormulaComboEdit field = new FormulaComboEdit(shell, false, new FormulaContext(), 0);
		// The functions come from a FormulaEditorComposite's context, so lower-case sum is
		// accepted while NOSUCH is reported as unknown.
		field.setFunctions(new FormulaEditorComposite(shell, SWT.NONE).getFormulaContext());
		field.setFormula("sum(price, 1)");
		assertTrue(field.validate(true));
		assertNull(tooltip("error"));
		field.setFormula("NOSUCH(1)");
		assertFalse(field.validate(true));
		assertEquals("Unknown function: NOSUCH", tooltip("error"));
		field.setFormula("1 + * 2");
		assertFalse(field.validate(true));
		assertTrue(tooltip("error").startsWith("Syntax error at line 1"), tooltip("error"));
		// A blank formula counts as valid.
		field.setFormula(" ");
		assertTrue(field.validate(true));
	}

	@Test
	void textModifyReachesFieldListeners() {
		FormulaComboEdit field = new FormulaComboEdit(shell, false, new FormulaContext(), 0);
		List<Object> sources = new ArrayList<Object>();
		// Listeners added to the field itself receive its Modify events with the field as the
		// widget, once for this setFormula call.
		field.addListener(SWT.Modify, e -> sources.add(e.widget));
		field.setFormula("1");
		assertEquals(List.of(field), sources);
	}
}
