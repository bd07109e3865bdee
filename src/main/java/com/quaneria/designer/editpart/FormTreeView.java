/*
 * Pairs a property change listener, which nests an empty refresh runnable, with a tree content
 * provider. All of them are inner classes, so each needs an enclosing instance.
 */
package com.quaneria.designer.editpart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class FormTreeView {

	public FormTreeView() {
	}
	class FormTreeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
		}
		class TreeRefreshTask implements Runnable {
			@Override
			public void run() {
			}
		}

	}
	/**
	 * getElements, getChildren and getParent all return null, and hasChildren returns false, so no
	 * element is reported as having children.
	 */
	class FormTreeContentProvider implements ITreeContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			return null;
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			return null;
		}

		@Override
		public Object getParent(Object element) {
			return null;
		}

		@Override
		public boolean hasChildren(Object element) {
			return false;
		}

	}

}
