/*
 * Stand-in for Graphiti: a context with the container that receives something.
 */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.ContainerShape;

public interface ITargetContext extends IContext {

	ContainerShape getTargetContainer();
}
