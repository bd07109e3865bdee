/*
 * Empty class whose sole member is a public no-argument constructor.
 */
package com.quaneria.designer.editpart;

public class ControlPaletteItem {

	public ControlPaletteItem() {
	}

}
