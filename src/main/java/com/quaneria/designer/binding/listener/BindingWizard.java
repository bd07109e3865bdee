/*
 * Holds a progress runnable whose run ignores its monitor, with a selection listener nested inside
 * it that ignores its events.
 */
package com.quaneria.designer.binding.listener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class BindingWizard {

	public BindingWizard() {
	}
	
	/**
	 * Inner class, so it is created through a BindingWizard instance, and its nested listener in
	 * turn needs a WizardRunnable instance.
	 */
	class WizardRunnable implements IRunnableWithProgress {
		@Override
		public void run(IProgressMonitor monitor) {
		}
		class WizardSelectionListener implements ISelectionChangedListener {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
			}
		}

	}

}
