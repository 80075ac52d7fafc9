/*
 * Draws a page figure: an outline rectangle inset by space on every side, crossed by four
 * horizontal ruled lines, and returns the outline.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddFigurePaper {
	
	public AddFigurePaper() {		
	}
	
	public Rectangle create(ContainerShape containerShape, int x, int y, int w, int h, int space){
		IGaService gaService = Graphiti.getGaService();
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		
		Shape shape = peCreateService.createShape(containerShape, false);
		Rectangle rectangle = gaService.createRectangle(shape);
		gaService.setLocationAndSize(rectangle, space, space, w - (space * 2), h - (space * 2));
		rectangle.setLineWidth(1);
		rectangle.setFilled(false);
		
		int bandN = 4;
		int lineRemetion = 2;
		// Line spacing comes from the inner width and not the height. With w=40 and space=4, r=8
		// and the lines sit at y=7, 15, 23 and 31, from x=6 to x=32.
		int r = (w - (space * 2)) / bandN;
		int margin = space + 3;
		for(int i = 0; i < bandN; i++){
			Polyline p = new AddLine().create(containerShape, space + lineRemetion, margin + (r * i), w - space - (lineRemetion * 2), margin + (r * i));
			p.setLineWidth(1);
		}
		return rectangle;
	}
}
