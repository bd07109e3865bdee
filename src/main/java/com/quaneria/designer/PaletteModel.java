/*
 * Empty class that declares only a public no-argument constructor.
 */
package com.quaneria.designer;

public class PaletteModel {

	public PaletteModel() {
	}

}
