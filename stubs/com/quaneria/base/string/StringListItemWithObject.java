/* Stand-in for the maker's library: one item of a StringListWithObject. */
package com.quaneria.base.string;

public class StringListItemWithObject<T> {
	private final String text;
	private final int tag;
	private final T data;

	public StringListItemWithObject(String text, int tag, T data) {
		this.text = text;
		this.tag = tag;
		this.data = data;
	}

	public String getText() {
		return text;
	}

	public int getTag() {
		return tag;
	}

	public T getData() {
		return data;
	}
}
