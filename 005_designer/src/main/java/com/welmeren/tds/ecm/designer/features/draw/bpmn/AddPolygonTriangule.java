/*
 * Builds a three-point triangle in a new child shape of the container. The x and y arguments are
 * zeroed and then both set to space, so placement depends only on the inset.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddPolygonTriangule {
	public Polygon create(ContainerShape containerShape, int x, int y, int width, int height, int space) {
		Polygon polygon = null;
		IGaService gaService = Graphiti.getGaService();
		int[] xys = null;
		x = 0;
		y = 0;
		double tg60 = 1.7321;
		
		y = y + space;
		x = x + space;
		width = width - (space * 2);
		height = height - (space * 2);
		
		// Tan 60 degrees times half the reduced height gives the base corners' horizontal offset;
		// a 40 by 40 box with space 4 shrinks to 32 by 32 at (4,4) and yields (16,4), (27,28),
		// (5,28).
		double width1 = tg60 * (height/2);

		xys = new int[] { width / 2, y,(int)(width1) , y + height - (space * 2), width - (int)(width1), y + height - (space * 2)
		};

		// create the shape that holds the polygon
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape shape = peCreateService.createShape(containerShape, false);

		polygon = gaService.createPolygon(shape, xys);
		gaService.setLocationAndSize(polygon, x, y, width, height);

		return polygon;
	}
}
