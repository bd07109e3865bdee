package com.quaneria.designer.binding.listener;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionChangedListener;

public class BindingWizard {

	public BindingWizard() {
	}
	
	/**
	 * Inner class, so it needs a BindingWizard instance to be created.
	 */
	class WizardRunnable implements IRunnableWithProgress {
		/**
		 * Needs a WizardRunnable, which in turn needs a BindingWizard.
		 */
		class WizardSelectionListener implements ISelectionChangedListener {
		}

	}

}
