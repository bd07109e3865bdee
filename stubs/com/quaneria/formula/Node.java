/* Stand-in for the maker's library: a parsed formula. */
package com.quaneria.formula;

import java.util.List;
import java.util.function.Function;

import org.apache.commons.jexl3.JexlScript;

/**
 * A parsed formula: the JEXL script and the declared types of the variables it may read.
 */
public class Node {
	private final JexlScript script;
	private final Function<String, Class<?>> types;

	/**
	 * @param types gives a variable's declared type, or null when it is not declared
	 */
	public Node(JexlScript script, Function<String, Class<?>> types) {
		this.script = script;
		this.types = types;
	}

	public JexlScript getScript() {
		return script;
	}

	/** The declared type of the variable, or null. */
	public Class<?> getType(String name) {
		return types.apply(name);
	}

	/** Hands the finder the names of the variables the formula reads. */
	public void accept(DependencyFinder finder, Object data) {
		for (List<String> path : script.getVariables()) {
			finder.add(path.get(0));
		}
	}
}
