/*
 * Abstract class with no members beyond a public no-argument constructor.
 */
package com.quaneria.designer.actions;

public abstract class AbstractDesignerAction {

	public AbstractDesignerAction() {
	}

}
