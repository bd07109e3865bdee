/*
 * GEF creation factory whose getNewObject and getObjectType both return null, so it creates
 * nothing.
 */
package com.quaneria.designer.actions;

import org.eclipse.gef.requests.CreationFactory;

public class ElementCreationFactory implements CreationFactory {

	public ElementCreationFactory() {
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
