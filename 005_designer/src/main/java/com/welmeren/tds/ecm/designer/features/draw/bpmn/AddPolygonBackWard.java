/*
 * Builds a seven-point polygon shaped as two left-pointing triangles side by side. It attaches the
 * polygon to a new child shape of the given container and places it at the requested position and
 * size.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddPolygonBackWard {
	public Polygon create(ContainerShape containerShape, int x, int y, int width, int height) {
		Polygon polygon = null;
		IGaService gaService = Graphiti.getGaService();
		int[] xys = null;

		// Coordinates alternate x and y relative to the polygon's own box; width 20 and height 10
		// give (0,5), (10,0), (10,5), (20,0), (20,10), (10,5), (10,10).
		xys = new int[] { 
				0, 
				height/2, 
				width / 2, 
				0, 
				width / 2, 
				height/2, 
				width, 
				0, 
				width, 
				height,
				width / 2,
				height/2,
				width / 2,
				height };

		// create the shape that holds the polygon
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape shape = peCreateService.createShape(containerShape, false);

		polygon = gaService.createPolygon(shape, xys);
		gaService.setLocationAndSize(polygon, x, y, width, height);

		return polygon;
	}
}
