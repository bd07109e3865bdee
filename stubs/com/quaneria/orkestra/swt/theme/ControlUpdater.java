/* Stand-in for the maker's library: styles a control for the current theme. */
package com.quaneria.orkestra.swt.theme;

import org.eclipse.swt.widgets.Control;

public interface ControlUpdater {
	void updateControl(Control control, UpdateContext context);
}
