/* Stand-in for the maker's library: shared colors of the script editors. */
package com.quaneria.common;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/** Hands out one Color per RGB and disposes them all on dispose(). */
public class CommonColorProvider {
	private final Map<RGB, Color> colors = new HashMap<>();

	public Color getColor(RGB rgb) {
		return colors.computeIfAbsent(rgb, Color::new);
	}

	public void dispose() {
		colors.values().forEach(Color::dispose);
		colors.clear();
	}
}
