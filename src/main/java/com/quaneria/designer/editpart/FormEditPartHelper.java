/*
 * Empty class with a no-argument constructor and an empty inner class.
 */
package com.quaneria.designer.editpart;

public class FormEditPartHelper {

	public FormEditPartHelper() {
	}
	class Support {}

}
