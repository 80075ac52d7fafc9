package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;

/**
 * Draws the outer circle of an event: the figure of the shape (or of an inner shape), at (x,y) with the given size.
 */
public class AddPolygonCircle {
	public Ellipse create(Shape containerShape, int x, int y, int width, int height) {
		IGaService gaService = Graphiti.getGaService();
		Ellipse ellipse = gaService.createEllipse(containerShape);
		gaService.setLocationAndSize(ellipse, x, y, width, height);
		return ellipse;
	}
}
