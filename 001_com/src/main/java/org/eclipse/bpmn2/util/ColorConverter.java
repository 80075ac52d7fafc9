package org.eclipse.bpmn2.util;

/**
 * Converts colors between the hex text kept in the model ("RRGGBB") and red, green, blue values.
 */
public final class ColorConverter {

	private ColorConverter() {
	}

	public static int[] convertHexToRgb(String hex) {
		String digits = hex.startsWith("#") ? hex.substring(1) : hex;
		int rgb = Integer.parseInt(digits, 16);
		return new int[] { (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF };
	}

	public static String convertRgbToHex(int red, int green, int blue) {
		return String.format("%02X%02X%02X", red, green, blue);
	}
}
