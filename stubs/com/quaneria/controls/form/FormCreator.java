/* Stand-in for the maker's library: builds the controls of input forms. */
package com.quaneria.controls.form;

import com.quaneria.base.string.StringUtil;
import com.quaneria.controls.edit.NumericEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public final class FormCreator {
	private FormCreator() {
	}

	/** A label with the text (null shows nothing). */
	public static Label addLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(StringUtil.nonNull(text));
		return label;
	}

	/** A horizontal line across all columns of the parent's GridLayout. */
	public static Label addSeparator(Composite parent) {
		Label line = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		int columns = parent.getLayout() instanceof GridLayout ? ((GridLayout) parent.getLayout()).numColumns : 1;
		line.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, columns, 1));
		return line;
	}

	public static NumericEditor createNumericEditor(Composite parent, int style) {
		return new NumericEditor(parent, style);
	}
}
