/* Stand-in for the maker's library: the base of modal dialogs. */
package com.quaneria.jface;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/** A resizable JFace dialog with OK and Cancel. */
public class BaseDialog extends Dialog {
	public BaseDialog(Shell parentShell) {
		super(parentShell);
	}

	/** Opens the dialog and waits; true when it was closed with OK. */
	public boolean showDialog() {
		return open() == OK;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}
}
