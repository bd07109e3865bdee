/* Stand-in for the maker's library: GridLayout and GridData shorthands. */
package com.quaneria.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

public final class Layouts {
	private Layouts() {
	}

	/** Columns of independent widths. */
	public static GridLayout gridLayout(int columns) {
		return new GridLayout(columns, false);
	}

	/** Like {@link #gridLayout(int)}, with the wider margins and spacing of an input form. */
	public static GridLayout formGridLayout(int columns) {
		GridLayout layout = new GridLayout(columns, false);
		layout.marginWidth = 10;
		layout.marginHeight = 10;
		layout.horizontalSpacing = 8;
		layout.verticalSpacing = 6;
		return layout;
	}

	/** Fills the width of the given number of columns. */
	public static GridData gridData(int span) {
		return new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1);
	}

	/** Fills both ways over the given number of columns, preferring the given size. */
	public static GridData sizedGridData(int span, int width, int height) {
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, span, 1);
		data.widthHint = width;
		data.heightHint = height;
		return data;
	}

	/** One column of the given preferred width. */
	public static GridData widthData(int width) {
		GridData data = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		data.widthHint = width;
		return data;
	}
}
