/* Stand-in for the maker's library: a parse tree node whose type is known. */
package com.quaneria.jrexpression;

import com.quaneria.common.TypeDescriptor;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

public class TypedNode extends CommonTree {
	private final TypeDescriptor resolvedType;

	public TypedNode(Token token, TypeDescriptor resolvedType) {
		super(token);
		this.resolvedType = resolvedType;
	}

	public TypeDescriptor getResolvedType() {
		return resolvedType;
	}
}
