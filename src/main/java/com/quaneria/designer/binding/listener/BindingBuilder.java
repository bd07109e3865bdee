/*
 * Holds an SWT event listener and a selection listener, both of which ignore their events, plus
 * two empty classes. All four are inner classes, so each needs a BindingBuilder instance.
 */
package com.quaneria.designer.binding.listener;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class BindingBuilder {

	public BindingBuilder() {
	}
	class BuilderListener implements Listener {
		@Override
		public void handleEvent(Event event) {
		}
	}
	class BuilderSelectionListener implements ISelectionChangedListener {
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
		}
	}
class BindingBuilderHelper {}
	class BindingBuilderTask {}
}
