/*
 * Implements the empty ControlNode interface and declares only a no-argument constructor.
 */
package com.quaneria.designer.figure;

public class ButtonNode implements ControlNode {

	public ButtonNode() {
	}

}
