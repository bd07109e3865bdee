package com.quaneria.designer.binding.listener;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Listener;

public class ObserverBinding {

	public ObserverBinding() {
	}

	/**
	 * All four member classes are inner, so each holds its ObserverBinding.
	 */
	class SelectionListener implements ISelectionChangedListener {}
	class ObserverHelper {}
	class ObserverTask {}
	class EventListener implements Listener {}

}
