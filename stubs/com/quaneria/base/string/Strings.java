/* Stand-in for the maker's library: string helpers. */
package com.quaneria.base.string;

public class Strings extends StringUtil {
	protected Strings() {
	}

	/** The string trimmed; null gives "". */
	public static String normalize(String s) {
		return s == null ? "" : s.trim();
	}
}
