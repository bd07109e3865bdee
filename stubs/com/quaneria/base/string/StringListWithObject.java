/* Stand-in for the maker's library: a list of named, tagged values. */
package com.quaneria.base.string;

import java.util.ArrayList;
import java.util.List;

/** Items in the order they were added. */
public class StringListWithObject<T> {
	private final List<StringListItemWithObject<T>> items = new ArrayList<StringListItemWithObject<T>>();

	public void add(String name, int key, T value) {
		items.add(new StringListItemWithObject<T>(name, key, value));
	}

	public int size() {
		return items.size();
	}

	public StringListItemWithObject<T> getItem(int index) {
		return items.get(index);
	}
}
