/* Stand-in for the maker's library: a date and time input. */
package com.quaneria.controls.date;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

/**
 * A date field (drop-down calendar) and a time field, both SWT DateTime, to the second. Of the style
 * only SWT.BORDER is used. It starts at the current date and time.
 */
public class DateTimeCombo extends Composite {
	private final DateTime date;
	private final DateTime time;

	public DateTimeCombo(Composite parent, int style) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		date = new DateTime(this, SWT.DATE | SWT.DROP_DOWN | (style & SWT.BORDER));
		time = new DateTime(this, SWT.TIME | (style & SWT.BORDER));
	}

	public void setDate(Date value) {
		Calendar c = Calendar.getInstance();
		c.setTime(value);
		date.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		time.setTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
	}

	/** The date and time shown, milliseconds 0. */
	public Date getDate() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(date.getYear(), date.getMonth(), date.getDay(), time.getHours(), time.getMinutes(), time.getSeconds());
		return c.getTime();
	}
}
