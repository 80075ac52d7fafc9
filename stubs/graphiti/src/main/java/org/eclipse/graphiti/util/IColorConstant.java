/*
 * Stand-in for Graphiti: a color given by its red, green and blue parts.
 */
package org.eclipse.graphiti.util;

public interface IColorConstant {

	IColorConstant BLACK = new ColorConstant(0, 0, 0);
	IColorConstant WHITE = new ColorConstant(255, 255, 255);

	int getRed();

	int getGreen();

	int getBlue();
}
