/*
 * Declares an empty interface, so implementers must supply no methods.
 */
package com.quaneria.designer.cellEditor;

public interface CellEditorCallback {

}
