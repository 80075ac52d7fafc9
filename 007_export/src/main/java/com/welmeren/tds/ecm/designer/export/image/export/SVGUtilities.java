package com.welmeren.tds.ecm.designer.export.image.export;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;

/**
 * Conversions the SVG marshallers need to embed the diagram's images.
 */
public final class SVGUtilities {

	private SVGUtilities() {
		super();
	}

	/** The SWT image as an AWT image (ARGB), keeping its transparency, to be written as PNG. */
	public static BufferedImage convertToAWT(ImageData data) {
		BufferedImage image = new BufferedImage(data.width, data.height, BufferedImage.TYPE_INT_ARGB);
		ImageData mask = data.getTransparencyType() == org.eclipse.swt.SWT.TRANSPARENCY_MASK
				|| data.getTransparencyType() == org.eclipse.swt.SWT.TRANSPARENCY_PIXEL ? data.getTransparencyMask() : null;
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				RGB rgb = data.palette.getRGB(data.getPixel(x, y));
				int alpha = data.alphaData != null ? data.getAlpha(x, y) : data.alpha != -1 ? data.alpha : 255;
				if (mask != null && mask.getPixel(x, y) == 0) {
					alpha = 0;
				}
				image.setRGB(x, y, alpha << 24 | rgb.red << 16 | rgb.green << 8 | rgb.blue);
			}
		}
		return image;
	}
}
