/*
 * Empty class whose only member is a public no-argument constructor.
 */
package com.quaneria.designer.binding.listener;

public class BindingEntry {

	public BindingEntry() {
	}

}
