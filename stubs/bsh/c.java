/* Stand-in for the maker's library: the names an interpreter knows, as the editors read them. */
package bsh;

/**
 * The variables and functions an interpreter knows.
 */
public interface c {

	/** The variable names. */
	String[] b();

	/** A variable's info, or null when the name is unknown. */
	f a(String name);

	/** The function names. */
	String[] c();

	/** A function's info, or null when the name is unknown. */
	d b(String name);
}
