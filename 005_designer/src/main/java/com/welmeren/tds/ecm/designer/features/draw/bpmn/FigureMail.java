/*
 * Draws an envelope as two child shapes of the container: an unfilled rectangle and a V-shaped
 * flap polyline running from its top corners down to its centre. create stores both figures in
 * fields that the getters read back. The fields stay null until create or a setter runs, and each
 * later create replaces them.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class FigureMail {

	private Rectangle rectangle;
	private Polyline aba;

	public void create(ContainerShape containerShape, int x, int y, int width, int height, int space) {

		IGaService gaService = Graphiti.getGaService();

		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final Shape createShape = peCreateService.createShape(containerShape, false);

		rectangle = gaService.createRectangle(createShape);

		// The rectangle takes 90 percent of the height, shifted down by space plus half the
		// leftover, and then loses space twice from its height; width 40, height 40 and space 4
		// give a rectangle at (4,6) sized 32 by 28.
		int newHeight = (int) (height * 0.9);
		int newY = space + ((height - newHeight) / 2);

		newHeight = newHeight - space*2;
		gaService.setLocationAndSize(rectangle, space, newY, width-space*2 , newHeight);

		int lineWidth = 1;
		if (width >= 35) {
			lineWidth = 2;
		}
		rectangle.setLineWidth(lineWidth);
		rectangle.setFilled(false);

		double tg40 = 0.8391;

		// Tan 40 degrees times half the inner width sets the flap depth; in the example above it
		// is 13.43, so the flap runs through (4,6), (20,19), (36,6).
		double altura = tg40 * ((width-space*2) / 2);
		int initialX = (width-space*2) / 2;

		initialX = initialX + space;
		final Shape shape = peCreateService.createShape(containerShape, false);

		int[] xys = new int[] { space, newY, initialX, newY + (int) altura, space + (width - (space*2)), newY };

		aba = gaService.createPolyline(shape, xys);
		aba.setLineWidth(2);
		aba.setFilled(false);
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public Polyline getAba() {
		return aba;
	}

	/**
	 * Takes a Polygon, which the Polyline field holds through its supertype.
	 */
	public void setAba(Polygon aba) {
		this.aba = aba;
	}
}
