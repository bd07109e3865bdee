/* Stand-in for the maker's library: message tooltips shown beside a control. */
package com.quaneria.common.tooltip;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a message in a small shell (SWT.TOOL | SWT.ON_TOP, a child of the control's shell) below the
 * control. The shell's data under the key "tooltip" is "info" or "error"; its only child is a Label
 * holding the text. It closes on the next mouse click or key press anywhere, after five seconds, or
 * when another tooltip is shown.
 */
public final class Tooltips {
	private static Shell current;

	private Tooltips() {
	}

	public static void showInfo(Control control, String text) {
		show(control, text, "info");
	}

	public static void showError(Control control, String text) {
		show(control, text, "error");
	}

	private static void show(Control control, String text, String kind) {
		if (current != null && !current.isDisposed())
			current.dispose();
		final Display display = control.getDisplay();
		final Shell tip = new Shell(control.getShell(), SWT.TOOL | SWT.ON_TOP);
		tip.setData("tooltip", kind);
		FillLayout layout = new FillLayout();
		layout.marginWidth = 4;
		layout.marginHeight = 2;
		tip.setLayout(layout);
		Label label = new Label(tip, SWT.WRAP);
		label.setText(text == null ? "" : text);
		label.setForeground(display.getSystemColor("error".equals(kind) ? SWT.COLOR_RED : SWT.COLOR_INFO_FOREGROUND));
		tip.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		label.setBackground(tip.getBackground());
		tip.pack();
		tip.setLocation(control.toDisplay(0, control.getSize().y));

		final Listener close = e -> tip.dispose();
		display.addFilter(SWT.MouseDown, close);
		display.addFilter(SWT.KeyDown, close);
		tip.addListener(SWT.Dispose, e -> {
			display.removeFilter(SWT.MouseDown, close);
			display.removeFilter(SWT.KeyDown, close);
		});
		display.timerExec(5000, () -> {
			if (!tip.isDisposed())
				tip.dispose();
		});
		current = tip;
		tip.setVisible(true);
	}
}
