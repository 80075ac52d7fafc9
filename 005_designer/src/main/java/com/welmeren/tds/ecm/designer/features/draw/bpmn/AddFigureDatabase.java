/*
 * Draws a cylinder of white-filled shapes into a container. In order it draws a bottom ellipse, a
 * borderless rectangle over that ellipse's upper half, two vertical side lines, and three stacked
 * top ellipses. Later shapes paint over earlier ones, so this order makes the outline.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.eclipse.graphiti.util.IColorConstant;

public class AddFigureDatabase {

	public void create(Diagram diagram, ContainerShape containerShape, int x, int y, int w, int h, int space) {	
		IGaService gaService = Graphiti.getGaService();
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
	
		Rectangle rectangle;
		Shape shape;
		
		x = x + space;
		y = y + space;
		// w becomes the right edge, so each width w - space equals the original w. For example
		// x=0, space=5, w=50 gives x=5, w=55, a shape width of 50 and a right line at 54.
		w = w + x;
		
		int circleHeight = 36;
		// For h=100 and space=5, the rectangle spans y=25 with height 55. The bottom ellipse then
		// starts at 62 and is 36 high, so its centre lies on the rectangle's bottom edge at 80.
		int heightRectangle = h - 45;
		
		int circleDocked = 3;
		int retangleY = 20 + space;
		
		shape = peCreateService.createShape(containerShape, false);
		final Ellipse bottomCircle = gaService.createEllipse(shape);
		gaService.setLocationAndSize(bottomCircle, x, retangleY +  heightRectangle - circleHeight / 2, w - space, circleHeight);
		bottomCircle.setLineWidth(1);
		bottomCircle.setFilled(true);
		bottomCircle.setBackground(gaService.manageColor(diagram, IColorConstant.WHITE));
	
		shape = peCreateService.createShape(containerShape, false);
		rectangle = gaService.createRectangle(shape);
		// Covers the upper half of the bottom ellipse; with no border line, the sides come from
		// the two polylines.
		gaService.setLocationAndSize(rectangle, x, retangleY, w - space, heightRectangle); //Retangulo Central
		rectangle.setFilled(true);
		rectangle.setLineVisible(false);
		rectangle.setBackground(gaService.manageColor(diagram, IColorConstant.WHITE));
		
		shape = peCreateService.createShape(containerShape, false);
		// The side lines start at the middle of the top ellipse (space + 18) and end at the
		// rectangle's bottom; the right one reaches 1 px lower.
		gaService.createPolyline(shape, new int[] { x, space + circleHeight / 2, x , retangleY + heightRectangle});
		
		shape = peCreateService.createShape(containerShape, false);
		gaService.createPolyline(shape, new int[] { x + w - space - 1, space + circleHeight / 2, x + w - space - 1 , retangleY + heightRectangle + 1});
		
		shape = peCreateService.createShape(containerShape, false);
		// The three top ellipses sit at space+6, space+3 and space, and the highest is drawn last
		// so it shows in full.
		Ellipse topCircle2 = gaService.createEllipse(shape);
		gaService.setLocationAndSize(topCircle2, x, space + circleDocked * 2, w - space, circleHeight);
		topCircle2.setLineWidth(1);
		topCircle2.setFilled(true);
		topCircle2.setBackground(gaService.manageColor(diagram, IColorConstant.WHITE));
		
		shape = peCreateService.createShape(containerShape, false);
		Ellipse topCircle1 = gaService.createEllipse(shape);
		gaService.setLocationAndSize(topCircle1, x, space + circleDocked, w - space, circleHeight);
		topCircle1.setLineWidth(1);
		topCircle1.setFilled(true);
		topCircle1.setBackground(gaService.manageColor(diagram, IColorConstant.WHITE));
		
		shape = peCreateService.createShape(containerShape, false);
		Ellipse topCircle = gaService.createEllipse(shape);
		gaService.setLocationAndSize(topCircle, x, space, w - space, circleHeight);
		topCircle.setLineWidth(1);
		topCircle.setFilled(true);
		topCircle.setBackground(gaService.manageColor(diagram, IColorConstant.WHITE));
	}
}
