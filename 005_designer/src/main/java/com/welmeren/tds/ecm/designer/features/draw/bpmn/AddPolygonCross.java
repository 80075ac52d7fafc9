/*
 * Builds a twelve-point plus-sign outline in a new child shape of the container, with arms
 * internalWidth thick and ends inset by space from every edge. The x and y arguments are
 * overwritten with zero, so the cross is always computed and placed from the shape's origin.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddPolygonCross {
	public Polygon create(ContainerShape containerShape, int x, int y, int width, int height, int space,
			int internalWidth) {
		//CRUZ
		Polygon polygon = null;
		IGaService gaService = Graphiti.getGaService();
		int[] xys = null;
		x = 0;
		y = 0;

		int minY = height / 2 + y - (internalWidth / 2);
		// Rounding the half height up keeps the horizontal arm centred on odd sizes: height 31 and
		// internalWidth 6 give minY 12 and medY 19, leaving 12 above and 12 below; the same holds
		// for medX.
		int medY = ((height + 1) / 2) + y + (internalWidth / 2);
		int maxY = height + y - space;

		int minX = x + width / 2 - (internalWidth / 2);
		int medX = x + ((width + 1) / 2) + (internalWidth / 2);
		int maxX = x + width - space;

		xys = new int[] { x + space, minY, minX, minY, minX, y + space, medX, y + space, medX, minY, maxX, minY, maxX,
				medY, medX, medY, medX, maxY, minX, maxY, minX, medY, x + space, medY

		};

		// create the shape that holds the polygon
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape shape = peCreateService.createShape(containerShape, false);

		polygon = gaService.createPolygon(shape, xys);
		gaService.setLocationAndSize(polygon, x, y, width, height);

		return polygon;
	}
}
