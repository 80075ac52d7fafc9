package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Draws a straight line from (x1,y1) to (x2,y2), relative to the shape origin, in a shape of its own.
 */
public class AddLine {
	public Polyline create(ContainerShape containerShape, int x1, int y1, int x2, int y2) {
		final Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		return Graphiti.getGaService().createPolyline(shape, new int[] { x1, y1, x2, y2 });
	}
}
