/*
 * Builds a twelve-point X outline in a new child shape of the container, placed at the given
 * position and size. Every coordinate passes through scale, so fractional offsets from the
 * diagonal arms round the same way.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddPolygonX {
	public Polygon create(ContainerShape containerShape, int x, int y, int width, int height, int space,
			int internalWidth) {
		// X
		Polygon polygon = null;
		IGaService gaService = Graphiti.getGaService();
		int[] xys = null;

		double seno45 = 0.7071;
		// diff is how far each arm edge sits from the diagonal along the axes, which puts the
		// edges about internalWidth apart across the arm; width and height 20 with internalWidth 6
		// give diff 5 and points starting (0,5), (5,0), (10,5), (15,0).
		int diff = scale(seno45 * internalWidth);
		
		int y1 = scale (0.0);

		int y2 = scale(diff);
		int y3 = scale(height / 2);
		int y4 = scale(height - diff);
		int y5 = scale(height);
		
		int x1 = scale(0.0);
		int x2 = scale(diff);
		int x3 = scale(width / 2);
		int x4 = scale(width - diff);
		int x5 = scale(width);
		
		xys = new int[] { 
				x1, y2,x2,y1, x3,y3 - diff, x4,y1, x5,y2, x3 + diff,y3, x5,y4, x4,y5, x3,y3 + diff, x2,y5, x1,y4,x3 - diff,y3
		};

		// create the shape that holds the polygon
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape shape = peCreateService.createShape(containerShape, false);

		polygon = gaService.createPolygon(shape, xys);
		gaService.setLocationAndSize(polygon, x, y, width, height);

		return polygon;
	}
	
	/**
	 * Rounds up only when the fractional part exceeds 0.2, otherwise truncates, so 4.2426 becomes
	 * 5 and 2.1213 becomes 2; whole-number inputs come back unchanged.
	 */
	public int scale (double value) {
		BigDecimal bigDecimal = new BigDecimal(value);
		if (bigDecimal.doubleValue() - (int)value > 0.2) {
			return bigDecimal.setScale(0, RoundingMode.UP).intValue();
		}
		return (int) value;
	}
}
