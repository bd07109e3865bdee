/*
 * Serializable class with no fields, so its serialized instances carry no data.
 */
package com.quaneria.designer.actions;

import java.io.Serializable;

public class FormControlsTransferData implements Serializable {

	public FormControlsTransferData() {
	}

}
