/*
 * Mutable holder of a rectangle's x, y, width and height as public ints.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

public class GraphicInfo {
	public int x;
	public int y;
	public int width;
	public int height;
}
