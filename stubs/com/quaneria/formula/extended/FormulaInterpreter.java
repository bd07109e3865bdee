/* Stand-in for the maker's library: the interpreter a formula editor highlights and completes with. */
package com.quaneria.formula.extended;

/**
 * The variables and functions a formula can use.
 */
public interface FormulaInterpreter extends bsh.c {
}
