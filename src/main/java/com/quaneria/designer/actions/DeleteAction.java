/*
 * Empty class whose sole member is a public no-argument constructor.
 */
package com.quaneria.designer.actions;

public class DeleteAction {

	public DeleteAction() {
	}

}
