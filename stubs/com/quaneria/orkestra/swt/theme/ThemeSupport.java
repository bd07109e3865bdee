/* Stand-in for the maker's library: theme hooks for controls. */
package com.quaneria.orkestra.swt.theme;

import org.eclipse.swt.widgets.Control;

public final class ThemeSupport {
	private ThemeSupport() {
	}

	/** Applies the updater to the control at once (there is one fixed theme here). */
	public static void register(Control control, ControlUpdater updater) {
		updater.updateControl(control, new UpdateContext());
	}
}
