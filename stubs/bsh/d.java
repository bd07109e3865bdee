/* Stand-in for the maker's library: what an interpreter tells of one of its functions. */
package bsh;

/**
 * A function's call text (inserted) and display text (shown).
 */
public class d {
	private final String insert;
	private final String display;

	public d(String insert, String display) {
		this.insert = insert;
		this.display = display;
	}

	/** The text inserted: the name with parentheses, e.g. "SUM()". */
	public String b() {
		return insert;
	}

	/** The text displayed, e.g. "SUM(number, ...) - the sum of the numbers". */
	public String c() {
		return display;
	}
}
