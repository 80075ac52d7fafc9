/*
 * Writes an SVG rect whose corner is the given (x, y) and whose size comes from the Graphiti
 * algorithm. The corners are rounded by rx and ry, the rect is dashed for a DASH line style, and
 * it is appended to the parent.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;

public class SVGRect extends SVGElement {

    private static final long serialVersionUID = 1L;

    public SVGRect(final GraphicsAlgorithm rect, final SVGElement parent, final int x, final int y, final int rx, final int ry) {
	super("rect");

	// The algorithm's own position is never read. The caller must pass absolute coordinates.
	setAttribute("x", x + "");
	setAttribute("y", y + "");
	setAttribute("width", rect.getWidth() + "");
	setAttribute("height", rect.getHeight() + "");
	setAttribute("ry", ry + "");
	setAttribute("rx", rx + "");
	// The line style must be non-null, because it is compared with equals. "2" gives dashes and
	// gaps of equal length.
	if (rect.getLineStyle().equals(LineStyle.DASH)) {
	    setAttribute("stroke-dasharray", "2");
	}

	parent.add(this);
    }
}
