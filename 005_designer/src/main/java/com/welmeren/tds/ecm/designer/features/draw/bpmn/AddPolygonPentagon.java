/*
 * Builds a five-point pentagon in a new child shape of the container, inset by space. The x and y
 * arguments are replaced by zero, so it is always placed at the shape's origin with the full width
 * and height.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddPolygonPentagon {
	public Polygon create(ContainerShape containerShape, int x, int y, int width, int height, int space) {
		Polygon polygon = null;
		IGaService gaService = Graphiti.getGaService();
		int[] xys = null;

		x = 0;
		y = 0;

		// These are the tangents of 36 and 16 degrees: the first sets how far the side vertices
		// drop below the apex, the second how far the base corners move in from the sides.
		double tg36 = 0.7265;
		double tg16 = 0.2867;

		double height1 = tg36 * ((width - space) / 2);
		double width1 = tg16 * (height - height1);

		int medY = (int) (height1);
		int maxY = y + height;
		int minX = x + (int) (width1);
		int medX = x + width / 2;
		int maxX = x + width - (int) (width1);

		// For 40 by 40 and space 4, height1 is 13.08 and width1 7.72, giving (4,17), (20,4),
		// (36,17), (29,36), (11,36).
		xys = new int[] { x + space, medY + space, medX, y + space, x + width - space, medY + space, maxX - space,
				maxY - space, minX + space, maxY - space };

		// create the shape that holds the polygon
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape shape = peCreateService.createShape(containerShape, false);

		polygon = gaService.createPolygon(shape, xys);
		gaService.setLocationAndSize(polygon, x, y, width, height);

		return polygon;
	}
}
