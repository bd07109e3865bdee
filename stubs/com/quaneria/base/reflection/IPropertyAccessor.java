/* Stand-in for the maker's library: reads a property. */
package com.quaneria.base.reflection;

public interface IPropertyAccessor {
	/** The property's value on the bean. */
	Object get(Object bean);

	Class<?> getPropertyType();

	/** A base for anonymous accessors. */
	abstract class Adapter implements IPropertyAccessor {
	}
}
