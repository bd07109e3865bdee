/*
 * Empty class that declares only a public no-argument constructor.
 */
package com.quaneria.designer.binding.listener;

public class ValidationBinding {

	public ValidationBinding() {
	}

}
