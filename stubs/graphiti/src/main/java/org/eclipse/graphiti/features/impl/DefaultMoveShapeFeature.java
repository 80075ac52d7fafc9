/*
 * Stand-in for Graphiti: moves a shape to the context's location, into the target container when
 * it changes.
 */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

public class DefaultMoveShapeFeature extends AbstractFeature implements IMoveShapeFeature {

	public DefaultMoveShapeFeature(IFeatureProvider fp) {
		super(fp);
	}

	/** A shape moves within its container, or into another container that is not itself or inside it. */
	public boolean canMoveShape(IMoveShapeContext context) {
		ContainerShape target = context.getTargetContainer();
		if (target == null) {
			return false;
		}
		for (Shape s = target; s != null; s = s.getContainer()) {
			if (s == context.getShape()) {
				return false;
			}
		}
		return true;
	}

	public void moveShape(IMoveShapeContext context) {
		internalMove(context);
	}

	protected void internalMove(IMoveShapeContext context) {
		Shape shape = context.getShape();
		ContainerShape target = context.getTargetContainer();
		if (target != null && target != shape.getContainer()) {
			shape.setContainer(target);
		}
		GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
		if (ga != null) {
			Graphiti.getGaService().setLocation(ga, context.getX(), context.getY(), avoidNegativeCoordinates());
		}
	}

	/** Whether a move keeps the shape at non-negative coordinates. */
	protected boolean avoidNegativeCoordinates() {
		return false;
	}

	public boolean canExecute(IContext context) {
		return context instanceof IMoveShapeContext && canMoveShape((IMoveShapeContext) context);
	}

	public void execute(IContext context) {
		if (context instanceof IMoveShapeContext) {
			moveShape((IMoveShapeContext) context);
		}
	}
}
