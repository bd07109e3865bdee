/* Stand-in for the maker's library: the functions a formula may call. */
package com.quaneria.formula.extended;

/**
 * The functions a formula may call.
 */
public interface FunctionSet {

	/** True when the set holds a function of this name, in any case. */
	boolean hasFunction(String name);
}
