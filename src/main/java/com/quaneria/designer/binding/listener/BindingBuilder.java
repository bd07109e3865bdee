package com.quaneria.designer.binding.listener;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Listener;

public class BindingBuilder {

	public BindingBuilder() {
	}
	/**
	 * This and the three classes below are inner, so each holds its BindingBuilder.
	 */
	class BuilderListener implements Listener {}
	class BuilderSelectionListener implements ISelectionChangedListener {}
class BindingBuilderHelper {}
	class BindingBuilderTask {}
}
