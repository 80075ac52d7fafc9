/*
 * Stand-in for Graphiti: reads the parts of a hex color string "RRGGBB".
 */
package org.eclipse.graphiti.util;

public class ColorUtil {

	public static int getRedFromHex(String hex) {
		return Integer.parseInt(hex.substring(0, 2), 16);
	}

	public static int getGreenFromHex(String hex) {
		return Integer.parseInt(hex.substring(2, 4), 16);
	}

	public static int getBlueFromHex(String hex) {
		return Integer.parseInt(hex.substring(4, 6), 16);
	}
}
