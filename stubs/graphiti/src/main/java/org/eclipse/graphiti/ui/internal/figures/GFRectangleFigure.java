/*
 * Stand-in for Graphiti: the figure of a Rectangle graphics algorithm.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;

public class GFRectangleFigure extends RectangleFigure {

	private org.eclipse.swt.graphics.Color[] gradient;

	public void setGradient(org.eclipse.swt.graphics.Color[] colors) {
		gradient = colors;
	}

	@Override
	protected void fillShape(Graphics graphics) {
		if (!GFFigures.fillGradient(graphics, getBounds(), gradient)) {
			super.fillShape(graphics);
		}
	}
}
