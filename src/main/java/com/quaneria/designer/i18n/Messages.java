/*
 * Holds the editors' texts as public String fields of one shared instance, filled when the class
 * loads. load() works by reflection: it opens the resource bundle whose base name is the object's
 * class name and copies each key that matches a public String field's name into that field. Report
 * reuses load() for its own bundle. A field with no matching key keeps null.
 */
package com.quaneria.designer.i18n;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

/**
 * Texts of the script editors, read from the Messages bundle.
 */
public class Messages {

	/**
	 * The instance is created eagerly, so a missing bundle fails the class's initialization the
	 * first time it is used.
	 */
	private static final Messages INSTANCE = new Messages();

	public String ContentSearchScanner_0;
	public String ContentSearchScanner_1;
	public String ContentSearchScanner_2;
	public String ContentSearchScanner_3;
	public String FormulaComboEdit_0;
	public String FormulaVariablesValueComposite_0;
	public String FormulaVariablesValueDlg_0;
	public String FormulaEditorComposite_0;
	public String FormulaEditorComposite_2;
	public String FormulaEditorComposite_3;
	public String FormulaEditorComposite_4;
	public String FormulaEditorComposite_5;
	public String FormulaEditorComposite_6;
	public String FormulaEditorComposite_7;
	public String FormulaEditorComposite_8;
	public String FormulaEditorComposite_10;
	public String FormulaEditorComposite_11;

	private Messages() {
		load(this);
	}

	public static Messages get() {
		return INSTANCE;
	}

	/**
	 * Sets each public String field of the texts object from the bundle named as its class.
	 */
	static void load(Object texts) {
		ResourceBundle bundle = ResourceBundle.getBundle(texts.getClass().getName());
		try {
			// getFields() returns only public fields, so non-public fields are never filled, and
			// neither are fields of any type other than String.
			for (Field field : texts.getClass().getFields()) {
				if (field.getType() == String.class && bundle.containsKey(field.getName()))
					field.set(texts, bundle.getString(field.getName()));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
