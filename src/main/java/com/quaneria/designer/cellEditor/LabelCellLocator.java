/*
 * GEF cell editor locator whose relocate leaves the editor's position and size unchanged.
 */
package com.quaneria.designer.cellEditor;

import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;

public class LabelCellLocator implements CellEditorLocator {

	public LabelCellLocator() {
	}

	@Override
	public void relocate(CellEditor cellEditor) {
	}

}
