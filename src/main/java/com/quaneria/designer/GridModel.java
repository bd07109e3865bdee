/*
 * Empty class whose only member is a public no-argument constructor.
 */
package com.quaneria.designer;

public class GridModel {

	public GridModel() {
	}

}
