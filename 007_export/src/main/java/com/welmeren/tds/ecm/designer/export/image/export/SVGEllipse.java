/*
 * Converts a Graphiti ellipse into an SVG ellipse element at offset (x, y) and appends it to the
 * parent. Centre and radii use integer halves of the width and height.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import org.eclipse.graphiti.mm.algorithms.Ellipse;

public class SVGEllipse extends SVGElement {

	private static final long serialVersionUID = 1L;

	public SVGEllipse(final Ellipse ellipse, final SVGElement parent, final int x, final int y) {
		super("ellipse");
		// With x = 10 and width 25, cx is 10 + 12 = 22 and rx is 12, because the halving
		// truncates.
		setAttribute("cx", x + ellipse.getWidth() / 2 + "");
		setAttribute("cy", y + ellipse.getHeight() / 2 + "");
		setAttribute("rx", ellipse.getWidth() / 2 + "");
		setAttribute("ry", ellipse.getHeight() / 2 + "");

		// Only circles keep the algorithm's line width; any ellipse with unequal axes gets a fixed
		// 0.5 stroke.
		if (ellipse.getWidth() != ellipse.getHeight()) {
			setAttribute("stroke-width", "0.5");
		} else {
			setAttribute("stroke-width", ellipse.getLineWidth() + "");
		}
		parent.add(this);
	}

}
