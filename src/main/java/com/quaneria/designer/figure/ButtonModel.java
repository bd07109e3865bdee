/*
 * Empty class that declares only a public no-argument constructor.
 */
package com.quaneria.designer.figure;

public class ButtonModel {

	public ButtonModel() {
	}

}
