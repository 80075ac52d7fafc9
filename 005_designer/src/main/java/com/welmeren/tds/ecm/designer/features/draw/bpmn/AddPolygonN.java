/*
 * Builds a six-point zigzag polygon in a new child shape of the container, inset by space on every
 * side, with its strokes splitting the reduced width into thirds.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddPolygonN {
	public Polygon create(ContainerShape containerShape, int x, int y, int width, int height, int space) {
		Polygon polygon = null;
		IGaService gaService = Graphiti.getGaService();
		int[] xys = null;
		y = y + space;
		x = x + space;
		width = width - (space * 2);
		// After the inset, height + space equals the original height minus space, which serves as
		// the bottom edge; the fixed 10 sets the stroke thickness at the inner corners. A 40 by 40
		// box with space 5 gives (5,35), (15,5), (25,25), (35,5), (25,35), (15,15).
		height = height - (space * 2);
		
		int partOfX = width / 3;
		
		xys = new int[] { 
				x, 
				height + space, 
				x + partOfX, 
				y, 
				x + partOfX*2, 
				height+space-10,
				x+width,
				y,
				x+partOfX*2, 
				height+space, 
				x+partOfX, 
				y+10 };
		
		// create the shape that holds the polygon
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape shape = peCreateService.createShape(containerShape, false);

		polygon = gaService.createPolygon(shape, xys);
		gaService.setLocationAndSize(polygon, 0, 0, width, height);

		return polygon;
	}
}
