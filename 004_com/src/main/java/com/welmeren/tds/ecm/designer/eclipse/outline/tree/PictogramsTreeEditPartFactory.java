/*
 * Maps Graphiti pictogram model objects to outline tree edit parts, choosing the part class by the
 * runtime type of the model object. A model of any other type yields null.
 */
package com.welmeren.tds.ecm.designer.eclipse.outline.tree;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class PictogramsTreeEditPartFactory implements EditPartFactory {

	@SuppressWarnings("deprecation")
	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		AbstractGraphicsTreeEditPart part = null;
		// Connection decorators are excluded here so they reach their own branch below, instead of
		// getting the generic pictogram element part.
		if (model instanceof PictogramElement && !(model instanceof ConnectionDecorator)) {
			part = new PictogramElementTreeEditPart((PictogramElement) model);
		} else if (model instanceof GraphicsAlgorithm) {
			part = new GraphicsAlgorithmTreeEditPart((GraphicsAlgorithm) model);

		} else if (model instanceof ConnectionDecorator) {
			part = new ConnectionDecoratorTreeEditPart((ConnectionDecorator) model);

		} else if (model instanceof Point) {
			part = new PointTreeEditPart((Point) model);

		} else if (model instanceof Color) {
			part = new ColorTreeEditPart((Color) model);

		} else if (model instanceof Style) {
			part = new StyleTreeEditPart((Style) model);

		}

		// Stays null when no branch matches the model's type.
		return part;
	}
}
