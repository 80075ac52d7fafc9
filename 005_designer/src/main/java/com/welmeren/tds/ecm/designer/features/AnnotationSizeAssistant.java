/*
 * Sizes annotation shapes: it enforces a minimum of 105 by 55 and puts the text at a fixed offset
 * of (10, 13). It also measures wrapped text with a draw2d font to find the real size needed, and
 * splits text into lines for a given width.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.util.StringSizeUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.graphics.Font;

public class AnnotationSizeAssistant implements ShapeSizeAssistant {

	private int minimumWidth = 105;
	private int minimumHeight = 55;
	private int textX = 10;

	@Override
	public int getWidth(final int width, final int height) {
		// A requested width of 80 gives 105; only widths above the minimum are kept.
		return (width > minimumWidth) ? width : minimumWidth;
	}

	@Override
	public int getHeight(final int width, final int height) {
		return (height > minimumHeight) ? height : minimumHeight;
	}

	@Override
	public Dimension getSize(final int width, final int height) {
		return new Dimension(getWidth(width, height), getHeight(width, height));
	}

	@Override
	public Dimension getTextSize(final int shapeWidth, final int shapeHeight) {
		// The text area is 10 narrower than the shape and as tall as the shape.
		return new Dimension(shapeWidth - 10, shapeHeight);
	}

	@Override
	public Point getTextLocation(final int shapeWidth, final int shapeHeight) {
		return new Point(textX, 13);
	}

	public Dimension getRealSize(final StringBuffer newWrapString, final Font font) {
		org.eclipse.draw2d.geometry.Dimension textExtents = TextUtilities.INSTANCE
				.getTextExtents(newWrapString.toString(), font);
		// Adds the left and right margins plus 4, so text extents of 100 by 15 give a size of 124
		// by 28 once 13 is added to the height below.
		textExtents.width += textX * 2 + 4;

		return new Dimension(textExtents.width, textExtents.height + 13);
	}

	public ArrayList<String> getLines(final int width, final String text, final Font font) {
		// Wrapping uses the width after the minimum is applied, so any width at or below 105 wraps
		// at 105, with textX passed as the margin.
		return new StringSizeUtil().getLines(getWidth(width, 0), textX, text, font);
	}

	public int getMinimunWidth() {
		return minimumWidth;
	}

	public int getMinimunHeight() {
		return minimumHeight;
	}

}
