/* Stand-in for the maker's library: what an interpreter tells of one of its variables. */
package bsh;

/**
 * A variable's type, kind, name, description and label.
 */
public class f {
	private final Class<?> type;
	private final boolean scriptMethod;
	private final String name;
	private final String description;
	private final String label;

	public f(Class<?> type, boolean scriptMethod, String name, String description, String label) {
		this.type = type;
		this.scriptMethod = scriptMethod;
		this.name = name;
		this.description = description;
		this.label = label;
	}

	/** The type. */
	public Class<?> a() {
		return type;
	}

	/** True for a script method, false for a script id. */
	public boolean b() {
		return scriptMethod;
	}

	/** The name. */
	public String d() {
		return name;
	}

	/** The description, or null. */
	public String e() {
		return description;
	}

	/** The label. */
	public String f() {
		return label;
	}
}
