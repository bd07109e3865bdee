/*
 * Abstract type that joins GEF edit part creation with zoom change notification.
 */
package com.quaneria.designer.editpart;

import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.editparts.ZoomListener;

public abstract class FormEditPartFactory implements EditPartFactory,
		ZoomListener {
}
