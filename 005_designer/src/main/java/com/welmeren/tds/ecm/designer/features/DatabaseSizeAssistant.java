/*
 * Sizes a database shape by raising the requested width and height to at least 70 by 85, and
 * places a 20-pixel-high label band across the clamped width. It also measures text with draw2d
 * and splits a label into lines through StringSizeUtil at the clamped width.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.util.StringSizeUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.graphics.Font;

public class DatabaseSizeAssistant implements ShapeSizeAssistant {

	private int minimumWidth = 70;

	private int minimumHeight = 85;

	@Override
	public int getWidth(int width, int height) {
		// A value equal to the minimum also yields the minimum; e.g. width 50 gives 70, width 100
		// stays 100.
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
		// Places the label by a fixed vertical offset; e.g. shape height 85 gives y = (85 - 15) /
		// 2 = 35.
		return new Point(0, (shapeHeight - 10 - 5) / 2);
	}

	public Dimension getRealSize(StringBuffer newWrapString, Font font) {
		org.eclipse.draw2d.geometry.Dimension textExtents = TextUtilities.INSTANCE.getTextExtents(newWrapString.toString(), font);
		return new Dimension(textExtents.width, textExtents.height);
	}

	public ArrayList<String> getLines(int width, String text, Font font) {
		return new StringSizeUtil().getLines(getWidth(width, 0), 10, text, font);
	}

	public int getMinimunWidth() {
		return minimumWidth;
	}

	public int getMinimunHeight() {
		return minimumHeight;
	}

}
