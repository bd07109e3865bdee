/*
 * Implements the empty callback interface and declares only a no-argument constructor.
 */
package com.quaneria.designer.editpart;

import com.quaneria.designer.cellEditor.CellEditorCallback;

public class ControlCallbackAdapter implements CellEditorCallback {

	public ControlCallbackAdapter() {
	}

}
