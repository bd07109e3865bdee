/*
 * Abstract type that joins property change listening with the GEF graphical edit part contract.
 */
package com.quaneria.designer.editpart;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.GraphicalEditPart;

public abstract class AbstractControlEditPart implements PropertyChangeListener,
GraphicalEditPart {
}
