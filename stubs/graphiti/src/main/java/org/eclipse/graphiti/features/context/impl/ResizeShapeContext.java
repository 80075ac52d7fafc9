/*
 * Stand-in for Graphiti: the context of resizing a shape; starts with its current bounds.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class ResizeShapeContext extends Context implements IResizeShapeContext {

	private final Shape shape;

	public ResizeShapeContext(Shape shape) {
		this.shape = shape;
		setPictogramElement(shape);
		GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
		if (ga != null) {
			setLocation(ga.getX(), ga.getY());
			setSize(ga.getWidth(), ga.getHeight());
		}
	}

	public Shape getShape() {
		return shape;
	}
}
