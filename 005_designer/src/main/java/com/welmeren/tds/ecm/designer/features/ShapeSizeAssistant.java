/*
 * Computes a shape's size and the size and position of its text from a requested width and height;
 * every method takes the same pair.
 */
package com.welmeren.tds.ecm.designer.features;

import java.awt.Dimension;
import java.awt.Point;

public interface ShapeSizeAssistant {

	int getWidth(int defaultWidth, int defaultHeight);

	int getHeight(int defaultWidth, int defaultHeight);

	Dimension getSize(int defaultWidth, int defaultHeight);

	Dimension getTextSize(int defaultWidth, int defaultHeight);

	Point getTextLocation(int defaultWidth, int defaultHeight);
}
