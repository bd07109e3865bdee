/* Stand-in for the maker's library: SWT event helpers. */
package com.quaneria.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.eclipse.swt.widgets.Event;

public final class Events {
	private Events() {
	}

	/** A new event holding the same values in every public field. */
	public static Event copy(Event event) {
		Event copy = new Event();
		try {
			for (Field field : Event.class.getFields()) {
				if (!Modifier.isStatic(field.getModifiers()))
					field.set(copy, field.get(event));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return copy;
	}
}
