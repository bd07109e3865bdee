/* Stand-in for the maker's library: modal message dialogs. */
package com.quaneria.util;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/** Modal JFace message dialogs titled "Information", "Error" and "Confirm". */
public final class Dialogs {
	private Dialogs() {
	}

	public static void showInfo(Shell shell, String text) {
		MessageDialog.openInformation(shell, "Information", text);
	}

	public static void showError(Shell shell, String text) {
		MessageDialog.openError(shell, "Error", text);
	}

	/** The text, then on a new line the cause's message (or the cause itself when it has none). */
	public static void showError(Shell shell, String text, Throwable cause) {
		showError(shell, cause == null ? text : text + "\n" + (cause.getMessage() != null ? cause.getMessage() : cause));
	}

	/** True when the user answers Yes; No or closing the dialog gives false. */
	public static boolean confirm(Shell shell, String text) {
		return MessageDialog.openQuestion(shell, "Confirm", text);
	}
}
