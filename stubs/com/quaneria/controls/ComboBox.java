/* Stand-in for the maker's library: a combo box filled from a string list. */
package com.quaneria.controls;

import com.quaneria.base.string.StringListPlain;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/** An SWT Combo (select, getSelectionIndex and the rest are its own). */
public class ComboBox extends Combo {
	public ComboBox(Composite parent, int style) {
		super(parent, style);
	}

	public void setItems(StringListPlain items) {
		setItems(items.toArray());
	}

	@Override
	protected void checkSubclass() {
	}
}
