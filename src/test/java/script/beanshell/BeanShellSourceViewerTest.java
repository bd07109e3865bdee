/*
 * Builds a BeanShellSourceViewer on a loaded ScriptContext and sets a one-line document. It then
 * checks the colours the highlighting gives and that the viewer's images are released when its
 * text widget is disposed.
 */
package script.beanshell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaneria.formula.extended.FormulaEvaluators;
import com.quaneria.formula.extended.ScriptContext;

import org.eclipse.jface.text.Document;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.junit.jupiter.api.Test;

import script.SwtTest;
import script.editor.ColorConstants;

class BeanShellSourceViewerTest extends SwtTest {

	@Test
	void highlightsNamesAndReleasesImagesOnDispose() {
		ScriptContext context = new ScriptContext(getClass().getClassLoader(), FormulaEvaluators.create());
		context.load();
		BeanShellSourceViewer viewer = new BeanShellSourceViewer(shell, null, null, SWT.MULTI, context);
		viewer.setDocument(new Document("Price * 2 + max(1, \"x\")"));
		// flush() lets the queued presentation repair run before the colours are read.
		flush();
		// Offset 0 is in Price, 12 is where max starts, and 20 is the x inside the quotes.
		assertEquals(ColorConstants.SCRIPT_ID, colorAt(viewer.getTextWidget(), 0));
		assertEquals(ColorConstants.FUNCTION, colorAt(viewer.getTextWidget(), 12));
		assertEquals(ColorConstants.STRING, colorAt(viewer.getTextWidget(), 20));
		assertNotNull(viewer.getMethodImage());
		Image classImage = viewer.getClassImage();
		assertNotNull(classImage);

		// Disposing the text widget alone is enough: after it, the image getters return null and
		// the image read earlier is disposed.
		viewer.getTextWidget().dispose();
		assertNull(viewer.getMethodImage());
		assertNull(viewer.getLocalVarImage());
		assertTrue(classImage.isDisposed());
	}
}
