/*
 * Stand-in for Graphiti: the figure of a polygon decorator of a connection; its template is the
 * decorator's points, turned along the connection.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.PolygonDecoration;

public class GFPolygonDecoration extends PolygonDecoration {

	public GFPolygonDecoration() {
		setScale(1, 1);
	}
}
