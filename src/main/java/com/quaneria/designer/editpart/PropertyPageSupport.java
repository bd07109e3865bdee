/*
 * Empty class that declares only a public no-argument constructor.
 */
package com.quaneria.designer.editpart;

public class PropertyPageSupport {

	public PropertyPageSupport() {
	}

}
