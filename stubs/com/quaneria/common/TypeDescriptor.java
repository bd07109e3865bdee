/* Stand-in for the maker's library: the description of a Java type, read by reflection. */
package com.quaneria.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A Java class seen from an expression: its public methods (those of Object left out) and public
 * fields.
 */
public class TypeDescriptor {
	private final Class<?> javaClass;

	public TypeDescriptor(Class<?> javaClass) {
		this.javaClass = javaClass;
	}

	/** The simple name, e.g. "String" or "int[]". */
	public String getName() {
		return TypeNameFormatter.format(javaClass, true);
	}

	public Class<?> getJavaClass() {
		return javaClass;
	}

	/** A new array of the public methods (ordered by signature) followed by the public fields. */
	public MemberDescriptor[] getMembers() {
		List<MemberDescriptor> members = new ArrayList<>();
		for (Method m : methods())
			members.add(new MethodDescriptor(m));
		for (Field f : javaClass.getFields())
			members.add(new MemberDescriptor(f.getName(), null, null, f.getType()));
		return members.toArray(new MemberDescriptor[0]);
	}

	/** The first public method of that name, or null. */
	public MethodDescriptor findMethod(String name) {
		for (Method m : methods()) {
			if (m.getName().equals(name))
				return new MethodDescriptor(m);
		}
		return null;
	}

	/** The public field of that name, or null. */
	public MemberDescriptor findField(String name) {
		try {
			Field f = javaClass.getField(name);
			return new MemberDescriptor(f.getName(), null, null, f.getType());
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private List<Method> methods() {
		List<Method> methods = new ArrayList<>();
		for (Method m : javaClass.getMethods()) {
			if (!m.isBridge() && !m.isSynthetic() && m.getDeclaringClass() != Object.class)
				methods.add(m);
		}
		methods.sort(Comparator.comparing(Method::toString));
		return methods;
	}
}
