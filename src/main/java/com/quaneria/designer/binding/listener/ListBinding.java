package com.quaneria.designer.binding.listener;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Listener;

public class ListBinding {

	public ListBinding() {
	}
	/**
	 * Inner class, so it needs a ListBinding instance to be created.
	 */
	class ListHelper {
		class HelperListener implements Listener {}
	}
	/**
	 * Static, yet its runnable is inner, so that runnable needs a ListBindingHelper rather than a
	 * ListBinding.
	 */
	public static class ListBindingHelper {
		class ListBindingRunnable implements IRunnableWithProgress {
			class TaskSelectionListener implements ISelectionChangedListener {}
		}
	}

}
