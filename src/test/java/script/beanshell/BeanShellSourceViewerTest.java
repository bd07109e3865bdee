package script.beanshell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quaneria.formula.extended.FormulaEvaluators;
import com.quaneria.formula.extended.ScriptContext;
import com.quaneria.util.ImageLoader;

import org.eclipse.jface.text.Document;
import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;

import script.SwtTest;
import script.editor.ColorConstants;

class BeanShellSourceViewerTest extends SwtTest {

	@Test
	void highlightsNamesAndReleasesImagesOnDispose() {
		int before = ImageLoader.acquiredCount();
		ScriptContext context = new ScriptContext(getClass().getClassLoader(), FormulaEvaluators.create());
		context.load();
		BeanShellSourceViewer viewer = new BeanShellSourceViewer(shell, null, null, SWT.MULTI, context);
		viewer.setDocument(new Document("Price * 2 + max(1, \"x\")"));
		flush();
		assertEquals(ColorConstants.SCRIPT_ID, colorAt(viewer.getTextWidget(), 0));
		assertEquals(ColorConstants.FUNCTION, colorAt(viewer.getTextWidget(), 12));
		assertEquals(ColorConstants.STRING, colorAt(viewer.getTextWidget(), 20));
		assertNotNull(viewer.getMethodImage());
		assertNotNull(viewer.getClassImage());

		viewer.getTextWidget().dispose();
		assertNull(viewer.getMethodImage());
		assertNull(viewer.getLocalVarImage());
		assertEquals(before, ImageLoader.acquiredCount());
	}
}
