/*
 * Converts a Graphiti polygon into an SVG polygon element and appends it to the parent. Each point
 * is shifted by the (x, y) offset.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.styles.Point;

public class SVGPolygon extends SVGElement {

    private static final long serialVersionUID = 1L;

    public SVGPolygon(final Polygon polygon, final SVGElement parent, final int x, final int y) {
	super("polygon");

	final StringBuilder sPoints = new StringBuilder();
	final EList<org.eclipse.graphiti.mm.algorithms.styles.Point> points = polygon.getPoints();
	// Each point adds " px py", so the result starts with a space. For example, points (0,0) and
	// (10,5) with offset (100,200) give " 100 200 110 205". An empty point list gives an empty
	// attribute.
	for (int i = 0; i < points.size(); i++) {
	    final Point point = points.get(i);
	    sPoints.append(" ");
	    sPoints.append(point.getX() + x);
	    sPoints.append(" ");
	    sPoints.append(point.getY() + y);
	}
	setAttribute("points", sPoints.toString());
	parent.add(this);
    }
}
