/*
 * Empty class whose only member is a public no-argument constructor.
 */
package com.quaneria.designer.cellEditor;

public class CellEditorHost {

	public CellEditorHost() {
	}

}
