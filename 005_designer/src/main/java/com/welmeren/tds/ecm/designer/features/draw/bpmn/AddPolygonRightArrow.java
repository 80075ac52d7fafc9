/*
 * Builds a seven-point right-pointing arrow in a new child shape of the container, placed at the
 * given position and size. The shaft spans the left half and the head fills the right half.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddPolygonRightArrow {
	public Polygon create(ContainerShape containerShape, int x, int y, int width, int height, int space) {
		Polygon polygon = null;
		IGaService gaService = Graphiti.getGaService();
		int[] xys = null;

		// height / 2 / 2 truncates twice to a quarter height, so the shaft covers the middle half;
		// width 40 and height 20 give (0,5), (20,5), (20,0), (40,10), (20,20), (20,15), (0,15).
		xys = new int[] { 
				0, 
				height / 2 / 2, 
				width / 2, 
				height / 2 / 2, 
				width / 2, 
				0, 
				width, 
				height / 2, 
				width / 2, 
				height, 
				width / 2, 
				height - (height / 2 / 2),
				0,
				height - (height / 2 / 2) };

		// create the shape that holds the polygon
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape shape = peCreateService.createShape(containerShape, false);

		polygon = gaService.createPolygon(shape, xys);
		gaService.setLocationAndSize(polygon, x, y, width, height);

		return polygon;
	}
}
