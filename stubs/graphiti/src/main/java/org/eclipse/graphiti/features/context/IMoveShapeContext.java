/*
 * Stand-in for Graphiti: the context of moving a shape, maybe into another container.
 */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IMoveShapeContext extends ILocationContext, ITargetContext, IPictogramElementContext {

	Shape getShape();

	ContainerShape getSourceContainer();
}
