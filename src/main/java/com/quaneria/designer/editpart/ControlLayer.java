/*
 * Empty class with a no-argument constructor and an empty inner helper class.
 */
package com.quaneria.designer.editpart;

public class ControlLayer {

	public ControlLayer() {
	}
	class LayerHelper {}
}
