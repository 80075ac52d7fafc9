/*
 * Stand-in for Graphiti: the context of moving a shape to a location in a target container.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class MoveShapeContext extends Context implements IMoveShapeContext {

	private final Shape shape;

	public MoveShapeContext(Shape shape) {
		this.shape = shape;
		setPictogramElement(shape);
		setTargetContainer(shape.getContainer());
	}

	public Shape getShape() {
		return shape;
	}

	public ContainerShape getSourceContainer() {
		return shape.getContainer();
	}
}
