/*
 * Checks how ContentSearchEditor colors search keywords and wildcards, how it compiles a query
 * into a parenthesized expression, and how it reports a syntax fault. Each test gets a new editor
 * on the shared shell and sets its text. It then reads colors or calls compileSearch with a fresh
 * SearchContext.
 */
package script.validate.contentsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaneria.validate.contentsearch.SearchContext;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import script.SwtTest;
import script.editor.ColorConstants;

class ContentSearchEditorTest extends SwtTest {

	private ContentSearchEditor editor;

	@BeforeEach
	void createEditor() {
		editor = new ContentSearchEditor();
		editor.createControl(shell, SWT.NONE);
	}

	@Test
	void highlightsKeywordsAndWildcards() {
		editor.setText("report NEAR sales* or tax~");
		flush();
		StyledText text = editor.getTextWidget();
		// In "report NEAR sales* or tax~" offsets 7 and 19 start NEAR and or, which take the
		// string color, while 17 and 25 are the * and ~ wildcards, and plain words stay default.
		assertEquals(ColorConstants.DEFAULT, colorAt(text, 0));
		assertEquals(ColorConstants.STRING, colorAt(text, 7));
		assertEquals(ColorConstants.SPECIAL_CHAR, colorAt(text, 17));
		assertEquals(ColorConstants.STRING, colorAt(text, 19));
		assertEquals(ColorConstants.SPECIAL_CHAR, colorAt(text, 25));
	}

	@Test
	void compilesAValidQuery() {
		editor.setText("report sales or not tax");
		assertTrue(editor.compileSearch(new SearchContext()));
		// Adjacent words are joined by AND, which binds tighter than OR.
		assertEquals("((report AND sales) OR NOT tax)", editor.getSearchExpression());

		editor.setText("");
		// Empty text still compiles successfully and leaves the previous expression in place.
		assertTrue(editor.compileSearch(new SearchContext()));
		assertEquals("((report AND sales) OR NOT tax)", editor.getSearchExpression());
	}

	@Test
	void reportsAndSelectsAFault() {
		editor.setText("report and (sales or");
		List<String> dialog = answerDialog(0, null);
		assertFalse(editor.compileSearch(new SearchContext()));
		assertNull(editor.getSearchExpression());
		// Selection (18, 2) covers the trailing "or" where the open group ends, and the dialog,
		// answered with button 0, quotes that token.
		assertEquals(new Point(18, 2), editor.getSourceViewer().getSelectedRange());
		assertTrue(dialog.toString().contains("'or'"), dialog.toString());
	}
}
