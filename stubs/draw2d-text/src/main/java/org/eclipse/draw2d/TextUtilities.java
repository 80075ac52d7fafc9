/*
 * Stand-in for Draw2d's TextUtilities (org.eclipse.draw2d, from Draw2d 3.4 on), which the served
 * Draw2d 3.2 lacks. A fragment of org.eclipse.draw2d, so it measures text with that bundle's own
 * FigureUtilities, on the display thread: the marshallers measure text from a worker thread, and GTK
 * may not be called from two threads at once. Only the members the project calls.
 */
package org.eclipse.draw2d;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Measures text drawn in a font.
 */
public class TextUtilities {

	public static final TextUtilities INSTANCE = new TextUtilities();

	/** The size of the text (which may have several lines) in the font. */
	public Dimension getTextExtents(String s, Font f) {
		Dimension[] result = new Dimension[1];
		Display.getDefault().syncExec(() -> result[0] = FigureUtilities.getTextExtents(s, f));
		return result[0];
	}

	/** How many leading characters of the text fit within the width in the font. */
	public int getLargestSubstringConfinedTo(String s, Font f, int availableWidth) {
		int[] result = new int[1];
		Display.getDefault().syncExec(
				() -> result[0] = FigureUtilities.getLargestSubstringConfinedTo(s, f, availableWidth));
		return result[0];
	}
}
