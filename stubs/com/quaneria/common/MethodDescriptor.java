/* Stand-in for the maker's library: a public method of a described type. */
package com.quaneria.common;

import java.lang.reflect.Method;
import java.util.StringJoiner;

/**
 * A method; its type is its return type.
 */
public class MethodDescriptor extends MemberDescriptor {
	private final Method method;

	public MethodDescriptor(Method method) {
		super(method.getName(), null, null, method.getReturnType());
		this.method = method;
	}

	/** The name and the simple parameter type names, e.g. "substring(int, int)" or "getName()". */
	public String getSignature() {
		StringJoiner params = new StringJoiner(", ", getName() + "(", ")");
		for (Class<?> p : method.getParameterTypes())
			params.add(TypeNameFormatter.format(p, true));
		return params.toString();
	}

	public String getReturnTypeName() {
		return getType().getName();
	}

	public TypeDescriptor getReturnType() {
		return getType();
	}
}
