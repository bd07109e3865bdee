/*
 * Nests listeners and a progress runnable two to three levels deep. Every handler ignores its
 * event and run ignores its monitor.
 */
package com.quaneria.designer.binding.listener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ListBinding {

	public ListBinding() {
	}
	class ListHelper {
		class HelperListener implements Listener {
			@Override
			public void handleEvent(Event event) {
			}
		}
	}
	/**
	 * Static, so it needs no ListBinding instance. ListBindingRunnable, however, is an inner class
	 * and must be created from a ListBindingHelper instance.
	 */
	public static class ListBindingHelper {
		class ListBindingRunnable implements IRunnableWithProgress {
			@Override
			public void run(IProgressMonitor monitor) {
			}
			class TaskSelectionListener implements ISelectionChangedListener {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
				}
			}
		}
	}

}
