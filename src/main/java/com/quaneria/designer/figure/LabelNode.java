/*
 * Implements the empty ControlNode interface with only a no-argument constructor.
 */
package com.quaneria.designer.figure;

public class LabelNode implements ControlNode {

	public LabelNode() {
	}

}
