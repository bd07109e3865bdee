/* Stand-in for the maker's library: a list of strings. */
package com.quaneria.base.string;

/** The items of a comma-separated text such as "No,Yes", each trimmed. */
public class StringListPlain {
	private final String[] items;

	public StringListPlain(String commaSeparated) {
		items = Strings.isEmpty(commaSeparated) ? new String[0] : commaSeparated.split(",", -1);
		for (int i = 0; i < items.length; i++)
			items[i] = items[i].trim();
	}

	public String[] toArray() {
		return items.clone();
	}
}
