/* Stand-in for the maker's library: the variables and functions of the formula editor. */
package com.quaneria.formula.extended;

import com.quaneria.formula.FormulaRuntime;
import com.quaneria.formula.Node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The built-in functions and the variables the host declares, and the values formulas are run
 * with (it is its own runtime). Names are looked up ignoring case.
 */
public class ScriptContext implements FormulaInterpreter, FunctionSet, FormulaRuntime {
	/**
	 * The class path resource declaring the variables, one a line (UTF-8, '#' starts a comment):
	 * {@code name=type|label|description}, e.g. {@code amount=java.math.BigDecimal|Amount|The order amount}.
	 * The type is a class name or a primitive; label and description may be left out.
	 */
	public static final String VARIABLES_RESOURCE = "formula-variables.properties";
	private static final Map<String, Class<?>> PRIMITIVES = Map.of("int", int.class, "long", long.class, "double", double.class,
			"float", float.class, "short", short.class, "byte", byte.class, "boolean", boolean.class, "char", char.class);

	private final ClassLoader classLoader;
	private final FormulaEvaluator evaluator;
	private final Map<String, bsh.f> variables = new LinkedHashMap<String, bsh.f>();
	private final Map<String, bsh.d> functions = new LinkedHashMap<String, bsh.d>();
	private final Map<String, Object> values = new HashMap<String, Object>();

	public ScriptContext(ClassLoader classLoader, FormulaEvaluator evaluator) {
		this.classLoader = classLoader;
		this.evaluator = evaluator;
		evaluator.context = this;
	}

	/**
	 * Registers the functions of FormulaFunctions and the variables of the first
	 * VARIABLES_RESOURCE the class loader finds (none when there is none).
	 */
	public void load() {
		function("SUM", "SUM(number, ...) - the sum of the numbers");
		function("MAX", "MAX(number, ...) - the greatest of the numbers");
		function("MIN", "MIN(number, ...) - the least of the numbers");
		function("ROUND", "ROUND(number, digits) - the number rounded half up");
		function("IF", "IF(condition, then, else) - then when the condition is true, else otherwise");
		URL resource = classLoader.getResource(VARIABLES_RESOURCE);
		if (resource == null)
			return;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(resource.openStream(), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				int eq = line.indexOf('=');
				if (line.trim().startsWith("#") || eq < 0)
					continue;
				String name = line.substring(0, eq).trim();
				String[] parts = line.substring(eq + 1).split("\\|", 3);
				String type = parts[0].trim();
				String label = parts.length > 1 && !parts[1].isBlank() ? parts[1].trim() : name;
				String description = parts.length > 2 && !parts[2].isBlank() ? parts[2].trim() : null;
				Class<?> javaType = PRIMITIVES.containsKey(type) ? PRIMITIVES.get(type) : Class.forName(type, false, classLoader);
				variables.put(name, new bsh.f(javaType, false, name, description, label));
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Cannot load " + resource + ": " + e.getMessage(), e);
		}
	}

	private void function(String name, String display) {
		functions.put(name, new bsh.d(name + "()", display));
	}

	public String[] b() {
		return variables.keySet().toArray(new String[0]);
	}

	public bsh.f a(String name) {
		return find(variables, name);
	}

	public String[] c() {
		return functions.keySet().toArray(new String[0]);
	}

	public bsh.d b(String name) {
		return find(functions, name);
	}

	public boolean hasFunction(String name) {
		return b(name) != null;
	}

	/** The variable names in declared order. */
	public Set<String> getVariableNames() {
		return new LinkedHashSet<String>(variables.keySet());
	}

	public bsh.f getVariableInfo(String name) {
		return a(name);
	}

	/** The name as declared, or the name itself when no variable has it. */
	public String resolveVariableName(String name) {
		bsh.f info = a(name);
		return info != null ? info.d() : name;
	}

	/** Sets the values of the given variables; the others keep theirs. */
	public void setValues(Map<String, Object> values) {
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			this.values.put(resolveVariableName(entry.getKey()), entry.getValue());
		}
	}

	public FormulaRuntime getRuntime() {
		return this;
	}

	public Object getValue(String name) {
		return values.get(resolveVariableName(name));
	}

	/** Evaluates with the values set, in the evaluator's mode. */
	public Object evaluate(Node node) {
		return evaluator.evaluate(node, values);
	}

	private static <T> T find(Map<String, T> map, String name) {
		for (Map.Entry<String, T> entry : map.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(name))
				return entry.getValue();
		}
		return null;
	}
}
