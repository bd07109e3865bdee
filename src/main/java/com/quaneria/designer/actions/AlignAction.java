/*
 * Empty class whose only member is a public no-argument constructor.
 */
package com.quaneria.designer.actions;

public class AlignAction {

	public AlignAction() {
	}

}
