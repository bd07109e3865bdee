package com.quaneria.designer.i18n;

/**
 * Report texts, read from the Report bundle.
 */
public class Report {

	private static final Report INSTANCE = new Report();

	/** The items of a boolean combo, false first, separated by a comma. */
	public String ReportStyleEditDlg_18;

	private Report() {
		Messages.load(this);
	}

	public static Report get() {
		return INSTANCE;
	}
}
