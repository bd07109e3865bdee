/*
 * Empty class that declares only a public no-argument constructor.
 */
package com.quaneria.designer.cellEditor;

public class CellEditorSupport {

	public CellEditorSupport() {
	}

}
