/* Stand-in for the maker's library: collects the variables a formula reads. */
package com.quaneria.formula;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the names of the variables a formula reads (see Node.accept), each passed through
 * normalizeName.
 */
public class DependencyFinder {
	private final Set<String> dependencies = new LinkedHashSet<String>();

	/** The name to record for a name the formula reads; the name itself by default. */
	protected String normalizeName(String name) {
		return name;
	}

	void add(String name) {
		dependencies.add(normalizeName(name));
	}

	/** The normalized names, in the order first read. */
	public Collection<String> getDependencies() {
		return dependencies;
	}

	public boolean dependsOn(String name) {
		return dependencies.contains(name);
	}
}
