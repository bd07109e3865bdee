/* Stand-in for the maker's library: the items of a pop-up menu, before it is shown. */
package com.quaneria.controls.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopupMenu {
	private final List<Item> items = new ArrayList<Item>();

	public Item addItem(String text, int tag) {
		Item item = new Item(text, tag);
		items.add(item);
		return item;
	}

	/** The items in the order they were added. */
	public List<Item> getItems() {
		return Collections.unmodifiableList(items);
	}

	public static class Item {
		private final String text;
		private final int tag;
		private Object data;

		Item(String text, int tag) {
			this.text = text;
			this.tag = tag;
		}

		public String getText() {
			return text;
		}

		public int getTag() {
			return tag;
		}

		public Object getData() {
			return data;
		}

		public void setData(Object data) {
			this.data = data;
		}
	}
}
