/*
 * GEF creation factory that returns null for both the new object and its type.
 */
package com.quaneria.designer.editpart;

import org.eclipse.gef.requests.CreationFactory;

public class CreationFactoryImpl implements CreationFactory {

	public CreationFactoryImpl() {
	}

	@Override
	public Object getNewObject() {
		return null;
	}

	@Override
	public Object getObjectType() {
		return null;
	}

}
