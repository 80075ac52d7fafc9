/*
 * Stand-in for Graphiti: the context of adding a business object to the diagram.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.ITargetContext;

public class AddContext extends Context implements IAddContext {

	private Object newObject;

	public AddContext() {
	}

	/** Takes location, size and (where the context has one) target container from the given context. */
	public AddContext(IAreaContext context, Object newObject) {
		setLocation(context.getX(), context.getY());
		setSize(context.getWidth(), context.getHeight());
		if (context instanceof ITargetContext) {
			setTargetContainer(((ITargetContext) context).getTargetContainer());
		}
		this.newObject = newObject;
	}

	public Object getNewObject() {
		return newObject;
	}

	public void setNewObject(Object newObject) {
		this.newObject = newObject;
	}
}
