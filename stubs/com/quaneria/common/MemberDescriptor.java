/* Stand-in for the maker's library: a named thing of an expression (variable, field, member ...). */
package com.quaneria.common;

/**
 * A name with an optional label and description, and its type. Ordered by name.
 */
public class MemberDescriptor implements Comparable<MemberDescriptor> {
	private final String name;
	private final String label;
	private final String description;
	private final TypeDescriptor type;

	/**
	 * @param label shown by the hover instead of the name; may be null
	 * @param type the Java type; may be null
	 */
	public MemberDescriptor(String name, String label, String description, Class<?> type) {
		this.name = name;
		this.label = label;
		this.description = description;
		this.type = type != null ? new TypeDescriptor(type) : null;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public TypeDescriptor getType() {
		return type;
	}

	@Override
	public int compareTo(MemberDescriptor o) {
		return name.compareTo(o.name);
	}

	@Override
	public String toString() {
		return name;
	}
}
