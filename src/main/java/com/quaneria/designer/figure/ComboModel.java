/*
 * Empty class whose only member is a public no-argument constructor.
 */
package com.quaneria.designer.figure;

public class ComboModel {

	public ComboModel() {
	}

}
