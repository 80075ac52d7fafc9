/*
 * Stand-in for Graphiti: the context of resizing a shape.
 */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IResizeShapeContext extends IAreaContext, IPictogramElementContext {

	Shape getShape();
}
