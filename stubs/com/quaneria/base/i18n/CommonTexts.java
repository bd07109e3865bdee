/* Stand-in for the maker's library: common user texts. */
package com.quaneria.base.i18n;

public final class CommonTexts {
	private CommonTexts() {
	}

	public static String valueRequired() {
		return "A value is required.";
	}
}
