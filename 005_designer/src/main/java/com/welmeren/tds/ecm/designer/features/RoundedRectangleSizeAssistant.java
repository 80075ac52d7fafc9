/*
 * Sizing and layout rules for rectangle-like shapes. Requested sizes are raised to at least 105 by
 * 55, the text box spans the clamped width at a fixed height of 30, and the icon sits centred near
 * the bottom. getRealSize measures wrapped text with draw2d and adds fixed margins. getLines wraps
 * text through StringSizeUtil at the clamped width.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.util.StringSizeUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.graphics.Font;

/**
 * Rounded rectangle or Rectangle shapes size.
 */
public class RoundedRectangleSizeAssistant implements ShapeSizeAssistant {

	public int iconWidthAndHeight = 10;

	private int minimumWidth = 105;

	private int minimumHeight = 55;

	@Override
	public int getWidth(int width, int height) {
		// A value equal to the minimum also returns the minimum: getWidth(80, 0) gives 105 and
		// getWidth(150, 0) gives 150.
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
		return new Dimension(getWidth(shapeWidth, shapeHeight), 30);
	}

	@Override
	public Point getTextLocation(int shapeWidth, int shapeHeight) {
		// The text box starts at x 0, with its top at (shapeHeight - 25) / 2; at the minimum
		// height of 55 that is 15.
		return new Point(0, (shapeHeight - 25) / 2);
	}

	/**
	 * Icon centered horizontally at the bottom of the shape.
	 */
	public Point getImageLocation(int shapeWidth, int shapeHeight) {
		// 5px padding
		int padding = 5;
		// For a 105 by 55 shape with a 10 pixel icon, x = 52 - 5 = 47 and y = 55 - 5 - 10 = 40.
		int x = shapeWidth / 2 - (iconWidthAndHeight) / 2;
		int y = shapeHeight - padding - iconWidthAndHeight;
		return new Point(x, y);
	}

	/**
	 * Text extents plus the shape margins.
	 */
	public Dimension getRealSize(final StringBuffer newWrapString, final Font font) {

		org.eclipse.draw2d.geometry.Dimension textExtents = TextUtilities.INSTANCE
				.getTextExtents(newWrapString.toString(), font);
		// The measured text gets 24 pixels of width and 28 of height as shape margins.
		textExtents.width += +24;
		return new Dimension(textExtents.width, textExtents.height + 28);
	}

	public ArrayList<String> getLines(final int width, final String text, final Font font) {

		StringSizeUtil stringUtil = new StringSizeUtil();
		// The 0 height does not affect getWidth; the width is clamped to at least 105 before
		// wrapping.
		return stringUtil.getLines(this.getWidth(width, 0), 10, text, font);
	}

	public int getMinimunWidth() {
		return minimumWidth;
	}

	public int getMinimunHeight() {
		return minimumHeight;
	}

}
