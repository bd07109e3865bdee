package script;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A shell per test, and ways to read tooltips and to answer the modal dialogs a test opens.
 */
public abstract class SwtTest {

	protected Display display = Display.getDefault();
	protected Shell shell;

	@BeforeEach
	void openShell() {
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(600, 400);
		shell.open();
	}

	@AfterEach
	void closeShells() {
		for (Shell s : display.getShells())
			s.dispose();
		flush();
	}

	protected void flush() {
		while (display.readAndDispatch()) {
		}
	}

	/** The text of the open tooltip of that kind ("info" or "error"), or null. */
	protected String tooltip(String kind) {
		for (Shell s : display.getShells())
			if (kind.equals(s.getData("tooltip")))
				return ((Label) s.getChildren()[0]).getText();
		return null;
	}

	/** The foreground of the style at the offset of the widget's text. */
	protected static Object colorAt(StyledText text, int offset) {
		StyleRange r = text.getStyleRangeAtOffset(offset);
		return r == null ? null : r.foreground.getRGB();
	}

	/**
	 * Once the next modal dialog is open: hands it to the action, then presses its button with the id
	 * (or none for -1). Gives the texts of the dialog's labels, filled when it was answered.
	 */
	protected List<String> answerDialog(int buttonId, java.util.function.Consumer<Shell> action) {
		List<String> texts = new ArrayList<String>();
		Runnable poll = new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof Dialog && s.isVisible()) {
						collect(s, texts);
						if (action != null)
							action.accept(s);
						if (buttonId >= 0)
							find(s, Button.class, buttonId).notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, poll);
		return texts;
	}

	/** The first control of the type in the tree (with that data, when not null). */
	@SuppressWarnings("unchecked")
	protected static <T extends Control> T find(Composite parent, Class<T> type, Object data) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && (data == null || data.equals(c.getData())))
				return (T) c;
			if (c instanceof Composite) {
				T found = find((Composite) c, type, data);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void collect(Composite parent, List<String> texts) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Label)
				texts.add(((Label) c).getText());
			else if (c instanceof Composite)
				collect((Composite) c, texts);
		}
	}
}
