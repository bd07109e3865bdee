/*
 * Empty class whose only member is a public no-argument constructor.
 */
package com.quaneria.designer.editpart;

public class ControlFactory {

	public ControlFactory() {
	}

}
