/*
 * Builds a four-point upward caret in a new child shape of the container, placed at x and y. An
 * inner point just below the apex joins the two bottom corners and gives the stroke its thickness.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddPolygonUpArrow {
	public Polygon create(ContainerShape containerShape, int x, int y, int width, int height, int space) {
		Polygon polygon = null;
		IGaService gaService = Graphiti.getGaService();
		int[] xys = null;
		width = width - space;
		height = height - (space * 2);

		int centerX = width / 2;
		int bottomY = height;
		int rightX = width;
		int diff = 5;
		// The inner point sits 5 below the apex on small figures, and space below it once the
		// reduced width exceeds 35; width 44, height 44 and space 4 shrink to 40 by 36 and give
		// (4,36), (22,4), (40,36), (22,8).
		if (width > 35) {
			diff = space;
		}

		xys = new int[] { space, bottomY, centerX + (space / 2), space, rightX, bottomY, centerX + (space / 2), space + diff };

		// create the shape that holds the polygon
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape shape = peCreateService.createShape(containerShape, false);

		polygon = gaService.createPolygon(shape, xys);
		gaService.setLocationAndSize(polygon, x, y, width, height);

		return polygon;
	}
}
