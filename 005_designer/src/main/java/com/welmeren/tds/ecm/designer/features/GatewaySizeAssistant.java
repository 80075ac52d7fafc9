/*
 * Sizes gateway shapes by raising width and height independently to at least 60, and gives the
 * label a 20-pixel-high band across the clamped width at a fixed vertical offset. getRealSize
 * reports the draw2d extent of a string in a font as an AWT dimension.
 */
package com.welmeren.tds.ecm.designer.features;

import java.awt.Dimension;
import java.awt.Point;

import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.graphics.Font;

public class GatewaySizeAssistant implements ShapeSizeAssistant {

	private int minimumWidth = 60;

	private int minimumHeight = 60;

	@Override
	public int getWidth(int width, int height) {
		return width > minimumWidth ? width : minimumWidth;
	}

	@Override
	public int getHeight(int width, int height) {
		return height > minimumHeight ? height : minimumHeight;
	}

	@Override
	public Dimension getSize(int width, int height) {
		return new Dimension(getWidth(width, height), getHeight(width, height));
	}

	@Override
	public Dimension getTextSize(int shapeWidth, int shapeHeight) {
		return new Dimension(getWidth(shapeWidth, shapeHeight), 20);
	}

	@Override
	public Point getTextLocation(int shapeWidth, int shapeHeight) {
		// E.g. height 60 gives y = (60 - 15) / 2 = 22 with integer division.
		return new Point(0, (shapeHeight - 10 - 5) / 2);
	}

	public Dimension getRealSize(StringBuffer newWrapString, Font font) {
		org.eclipse.draw2d.geometry.Dimension textExtents = TextUtilities.INSTANCE.getTextExtents(newWrapString.toString(), font);
		return new Dimension(textExtents.width, textExtents.height);
	}

	public int getMinimunWidth() {
		return minimumWidth;
	}

	public int getMinimunHeight() {
		return minimumHeight;
	}

}
