/* Stand-in for the maker's library: the items of a pop-up menu, before it is shown. */
package com.quaneria.controls.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopupMenu {
	private final List<Item> items = new ArrayList<Item>();

	public Item addItem(String text, int tag) {
		Item item = new Item(text);
		items.add(item);
		return item;
	}

	/** The items in the order they were added. */
	public List<Item> getItems() {
		return Collections.unmodifiableList(items);
	}

	public static class Item {
		private final String text;
		private Object data;

		Item(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public Object getData() {
			return data;
		}

		public void setData(Object data) {
			this.data = data;
		}
	}
}
