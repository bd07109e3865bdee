/* Stand-in for the maker's library: application settings. */
package com.quaneria.base.acl;

public final class ApplicationConfiguration {
	/** Whether debugging output is wanted; off unless the system property "debug" is "true". */
	public static boolean DEBUG = Boolean.getBoolean("debug");

	private ApplicationConfiguration() {
	}
}
