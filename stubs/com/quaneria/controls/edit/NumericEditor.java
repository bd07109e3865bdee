/* Stand-in for the maker's library: a text field for a decimal number. */
package com.quaneria.controls.edit;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.quaneria.base.util.Numbers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A Text that takes only digits, '-' and, when the scale is above 0, '.'. Its value is rounded
 * (half up) to the scale (0 until setScale) and kept within the bounds of setMaxValue().
 */
public class NumericEditor extends Text {
	/** The most digits a value may have, before and after the point together. */
	private static final int MAX_DIGITS = 18;

	private int scale;
	private BigDecimal maxValue;

	public NumericEditor(Composite parent, int style) {
		super(parent, style | SWT.SINGLE);
		addListener(SWT.Verify, e -> {
			for (char ch : e.text.toCharArray()) {
				if (!Character.isDigit(ch) && ch != '-' && (ch != '.' || scale == 0))
					e.doit = false;
			}
		});
	}

	/** Digits after the point. */
	public void setScale(int scale) {
		this.scale = scale;
	}

	/** Bounds the value to the widest one of MAX_DIGITS digits at the current scale (and its negative). */
	public void setMaxValue() {
		maxValue = BigDecimal.TEN.pow(MAX_DIGITS - scale).subtract(BigDecimal.ONE.movePointLeft(scale));
	}

	public void setValue(Number value) {
		setText(Numbers.toBigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString());
	}

	/** The value shown; empty or unreadable text (e.g. "-") gives 0. */
	public BigDecimal getValue() {
		BigDecimal value;
		try {
			value = new BigDecimal(getText().trim());
		} catch (NumberFormatException e) {
			value = BigDecimal.ZERO;
		}
		if (maxValue != null)
			value = value.min(maxValue).max(maxValue.negate());
		return value.setScale(scale, RoundingMode.HALF_UP);
	}

	@Override
	protected void checkSubclass() {
	}
}
