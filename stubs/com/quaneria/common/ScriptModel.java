/* Stand-in for the maker's library: what an expression can refer to. */
package com.quaneria.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The names an expression editor knows, filled by the caller: variables ($V{..} and $D{..}),
 * parameters ($P{..}), fields ($F{..} and $A{..}), plain identifiers, classes, and the root type
 * whose members can be used without a qualifier.
 *
 * <pre>
 * ScriptModel model = new ScriptModel()
 * 		.addVariable(new MemberDescriptor("customer", "Customer", "The current customer", Customer.class))
 * 		.addClass(Customer.class)
 * 		.setRoot(Report.class);
 * </pre>
 */
public class ScriptModel {
	private final List<MemberDescriptor> variables = new ArrayList<>();
	private final List<MemberDescriptor> parameters = new ArrayList<>();
	private final List<MemberDescriptor> fields = new ArrayList<>();
	private final List<MemberDescriptor> identifiers = new ArrayList<>();
	private final List<MemberDescriptor> classes = new ArrayList<>();
	private MemberDescriptor root;

	public ScriptModel addVariable(MemberDescriptor d) {
		variables.add(d);
		return this;
	}

	public ScriptModel addParameter(MemberDescriptor d) {
		parameters.add(d);
		return this;
	}

	public ScriptModel addField(MemberDescriptor d) {
		fields.add(d);
		return this;
	}

	public ScriptModel addIdentifier(MemberDescriptor d) {
		identifiers.add(d);
		return this;
	}

	/** Adds a class under its simple name, its full name as description. */
	public ScriptModel addClass(Class<?> type) {
		classes.add(new MemberDescriptor(type.getSimpleName(), null, type.getName(), type));
		return this;
	}

	/** Sets the type whose members are used unqualified. */
	public ScriptModel setRoot(Class<?> type) {
		root = new MemberDescriptor("this", null, null, type);
		return this;
	}

	public MemberDescriptor[] getVariables() {
		return variables.toArray(new MemberDescriptor[0]);
	}

	public MemberDescriptor[] getParameters() {
		return parameters.toArray(new MemberDescriptor[0]);
	}

	/** The fields whose names start with the prefix, case ignored; all for a null prefix. */
	public MemberDescriptor[] getFields(String prefix) {
		String p = prefix != null ? prefix : "";
		return fields.stream().filter(f -> f.getName().regionMatches(true, 0, p, 0, p.length()))
				.toArray(MemberDescriptor[]::new);
	}

	public boolean supportsMemberLookup() {
		return true;
	}

	/**
	 * For "a.b" (or "a.b.c"): the members of the type of variable a (walked along the fields or
	 * methods named before the last dot), each named with the path, e.g. "a.bar". Null when the
	 * path does not resolve.
	 */
	public MemberDescriptor[] getVariableMembers(String prefix) {
		int dot = prefix.lastIndexOf('.');
		if (dot < 0)
			return null;
		String path = prefix.substring(0, dot);
		String[] names = path.split("\\.");
		MemberDescriptor m = findVariable(names[0]);
		for (int i = 1; m != null && m.getType() != null && i < names.length; i++) {
			MemberDescriptor field = m.getType().findField(names[i]);
			m = field != null ? field : m.getType().findMethod(names[i]);
		}
		if (m == null || m.getType() == null)
			return null;
		List<MemberDescriptor> members = new ArrayList<>();
		for (MemberDescriptor d : m.getType().getMembers()) {
			members.add(new MemberDescriptor(path + "." + d.getName(), d.getLabel(), d.getDescription(),
					d.getType().getJavaClass()));
		}
		return members.toArray(new MemberDescriptor[0]);
	}

	public MemberDescriptor[] getIdentifiers() {
		return identifiers.toArray(new MemberDescriptor[0]);
	}

	public MemberDescriptor[] getClasses() {
		return classes.toArray(new MemberDescriptor[0]);
	}

	/** The names highlighted as the model's own: the identifiers and the classes. */
	public MemberDescriptor[] getSymbols() {
		List<MemberDescriptor> symbols = new ArrayList<>(identifiers);
		symbols.addAll(classes);
		return symbols.toArray(new MemberDescriptor[0]);
	}

	public MemberDescriptor getRootDescriptor() {
		return root;
	}

	public MemberDescriptor findVariable(String name) {
		return find(variables, name);
	}

	public MemberDescriptor findParameter(String name) {
		return find(parameters, name);
	}

	public MemberDescriptor findField(String name) {
		return find(fields, name);
	}

	/** An identifier, variable, parameter, field, class or public field of the root type of that name. */
	public MemberDescriptor findDescriptor(String name) {
		for (List<MemberDescriptor> list : List.of(identifiers, variables, parameters, fields, classes)) {
			MemberDescriptor d = find(list, name);
			if (d != null)
				return d;
		}
		return root != null && root.getType() != null ? root.getType().findField(name) : null;
	}

	private static MemberDescriptor find(List<MemberDescriptor> list, String name) {
		for (MemberDescriptor d : list) {
			if (d.getName().equals(name))
				return d;
		}
		return null;
	}
}
