/*
 * Sizes lozenge shapes while keeping the 120 by 80 aspect ratio, and supplies the diamond outline
 * as a closed list of points.
 */
package com.welmeren.tds.ecm.designer.features;

import java.awt.Dimension;
import java.awt.Point;

public class LozengeSizeAssistant implements ShapeSizeAssistant {

	private int minimumWidth = 120;
	private int minimumHeight = 80;

	@Override
	public int getWidth(int width, int height) {
		// The smaller scale factor wins so the shape fits both sides; e.g. 240 by 100 gives
		// factors 2.0 and 1.25, so 150 by 100. Results below the minimum are raised to it.
		double fator = (double) width / minimumWidth < (double) height / minimumHeight ? (double) width / minimumWidth : (double) height / minimumHeight;
		int w = (int) (minimumWidth * fator);
		return w < minimumWidth ? minimumWidth : w;
	}

	@Override
	public int getHeight(int width, int height) {
		double fator = (double) width / minimumWidth < (double) height / minimumHeight ? (double) width / minimumWidth : (double) height / minimumHeight;
		int h = (int) (minimumHeight * fator);
		return h < minimumHeight ? minimumHeight : h;
	}

	@Override
	public Dimension getSize(int width, int height) {
		return new Dimension(getWidth(width, height), getHeight(width, height));
	}

	@Override
	public Dimension getTextSize(int shapeWidth, int shapeHeight) {
		return new Dimension(shapeWidth, 30);
	}

	@Override
	public Point getTextLocation(int shapeWidth, int shapeHeight) {
		return new Point(0, ((shapeHeight - 30) / 2) + 3);
	}

	public int[][] getPoints(int width, int height) {
		// Five points run left, top, right, bottom and back to left, closing the outline.
		final int[][] points = { { 0, height / 2 }, { width / 2, 0 }, { width, height / 2 }, { width / 2, height }, { 0, height / 2 } };
		return points;
	}

}
