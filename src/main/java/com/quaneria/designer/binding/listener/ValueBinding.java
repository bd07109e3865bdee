/*
 * A static helper nests an inner SWT listener that ignores events, and creating that listener
 * needs a helper instance.
 */
package com.quaneria.designer.binding.listener;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ValueBinding {

	public ValueBinding() {
	}

	static class ValueBindingHelper {
		class ValueListener implements Listener {
			@Override
			public void handleEvent(Event event) {
			}
		}

	}

}
