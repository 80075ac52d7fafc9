/*
 * Keeps ellipse shapes circular: width, height, size and text area all use the smaller of the two
 * requested sides, raised to at least 55. The label area covers the whole circle from its top-left
 * corner.
 */
package com.welmeren.tds.ecm.designer.features;

import java.awt.Dimension;
import java.awt.Point;

public class EllipseSizeAssistant implements ShapeSizeAssistant {

	private int minimumSize = 55;

	private int getWidthHeight(int width, int height) {
		int w = width;
		int h = height;
		// E.g. 80 by 40 gives 55, while 100 by 70 gives 70.
		int wh = w < h ? w : h;
		if (wh < minimumSize) {
			wh = minimumSize;
		}
		return wh;
	}

	@Override
	public int getWidth(int width, int height) {
		return getWidthHeight(width, height);
	}

	@Override
	public int getHeight(int width, int height) {
		return getWidthHeight(width, height);
	}

	@Override
	public Dimension getSize(int width, int height) {
		int size = getWidthHeight(width, height);
		return new Dimension(size, size);
	}

	@Override
	public Dimension getTextSize(int shapeWidth, int shapeHeight) {
		int size = getWidthHeight(shapeWidth, shapeHeight);
		return new Dimension(size, size);
	}

	@Override
	public Point getTextLocation(int shapeWidth, int shapeHeight) {
		return new Point(0, 0);
	}

}
