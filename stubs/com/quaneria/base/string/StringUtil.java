/* Stand-in for the maker's library: string helpers. */
package com.quaneria.base.string;

public class StringUtil {
	protected StringUtil() {
	}

	/** True for null and for "". */
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/** The string, or "" for null. */
	public static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/** Whether s starts with prefix, case ignored; a null or empty prefix matches anything. */
	public static boolean startsWithPrefixIC(String s, String prefix) {
		if (isEmpty(prefix))
			return true;
		return s != null && s.regionMatches(true, 0, prefix, 0, prefix.length());
	}
}
