/*
 * Empty class with a no-argument constructor and an empty inner helper.
 */
package com.quaneria.designer.editpart;

public class FormSelection {

	public FormSelection() {
	}
	class SelectionHelper {}
}
