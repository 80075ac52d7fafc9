/*
 * Stand-in for Graphiti: sets a shape's bounds to the context's location and size.
 */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

public class DefaultResizeShapeFeature extends AbstractFeature implements IResizeShapeFeature {

	public DefaultResizeShapeFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canResizeShape(IResizeShapeContext context) {
		return context.getShape() != null && context.getShape().getGraphicsAlgorithm() != null;
	}

	public void resizeShape(IResizeShapeContext context) {
		GraphicsAlgorithm ga = context.getShape().getGraphicsAlgorithm();
		if (context.getX() >= 0 && context.getY() >= 0) {
			ga.setX(context.getX());
			ga.setY(context.getY());
		}
		if (context.getWidth() >= 0 && context.getHeight() >= 0) {
			ga.setWidth(context.getWidth());
			ga.setHeight(context.getHeight());
		}
	}

	public boolean canExecute(IContext context) {
		return context instanceof IResizeShapeContext && canResizeShape((IResizeShapeContext) context);
	}

	public void execute(IContext context) {
		if (context instanceof IResizeShapeContext) {
			resizeShape((IResizeShapeContext) context);
		}
	}
}
