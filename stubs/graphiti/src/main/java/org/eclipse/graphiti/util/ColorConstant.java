/*
 * Stand-in for Graphiti: an immutable color constant, from parts or from a hex string "RRGGBB".
 */
package org.eclipse.graphiti.util;

public class ColorConstant implements IColorConstant {

	private final int red;
	private final int green;
	private final int blue;

	public ColorConstant(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public ColorConstant(String hex) {
		this(ColorUtil.getRedFromHex(hex), ColorUtil.getGreenFromHex(hex), ColorUtil.getBlueFromHex(hex));
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
