/*
 * Stand-in for Graphiti: removes an element from the diagram, keeping its business object.
 */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IRemoveContext;

public interface IRemoveFeature extends IFeature {

	boolean canRemove(IRemoveContext context);

	void remove(IRemoveContext context);
}
