package com.quaneria.designer.editpart;

import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class FormTreeView {

	public FormTreeView() {
	}
	class FormTreeListener implements PropertyChangeListener {
		/**
		 * Needs a FormTreeListener, which in turn needs a FormTreeView.
		 */
		class TreeRefreshTask implements Runnable {}

	}
	class FormTreeContentProvider implements ITreeContentProvider {

	}

}
