/*
 * Empty class whose sole member is a public no-argument constructor.
 */
package com.quaneria.designer.figure;

public class CheckModel {

	public CheckModel() {
	}

}
