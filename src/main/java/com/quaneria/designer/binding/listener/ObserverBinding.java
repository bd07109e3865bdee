/*
 * Holds a selection listener, an SWT event listener and two empty classes, all of them inner, so
 * each needs an ObserverBinding instance. Both listeners ignore their events.
 */
package com.quaneria.designer.binding.listener;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ObserverBinding {

	public ObserverBinding() {
	}

	class SelectionListener implements ISelectionChangedListener {
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
		}
	}
	class ObserverHelper {}
	class ObserverTask {}
	class EventListener implements Listener {
		@Override
		public void handleEvent(Event event) {
		}
	}

}
