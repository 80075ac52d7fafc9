/*
 * Stand-in for Graphiti: the context of adding a business object's graphical representation.
 */
package org.eclipse.graphiti.features.context;

public interface IAddContext extends IAreaContext, ITargetContext {

	Object getNewObject();
}
