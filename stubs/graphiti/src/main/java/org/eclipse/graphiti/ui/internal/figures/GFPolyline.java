/*
 * Stand-in for Graphiti: the figure of a Polyline or Polygon graphics algorithm, and of a
 * connection. A connection's points are routed between its anchors; a shape's line has points
 * relative to the figure's location, and a polygon is closed and filled.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

public class GFPolyline extends PolylineConnection {

	private final boolean closed;
	/** The points relative to the location of a shape's line; null for a connection. */
	private PointList relativePoints;
	private Point location = new Point();

	/** The figure of a connection. */
	public GFPolyline() {
		closed = false;
	}

	public GFPolyline(boolean closed) {
		this.closed = closed;
		relativePoints = new PointList();
		setFill(closed);
	}

	/** The points of a shape's line; a connection keeps its routed points. */
	public void setRelativePoints(PointList points) {
		if (relativePoints != null) {
			relativePoints = points;
			placePoints();
		}
	}

	private void placePoints() {
		PointList points = relativePoints.getCopy();
		points.translate(location);
		setPoints(points);
	}

	@Override
	public void setBounds(Rectangle rect) {
		if (relativePoints == null) {
			super.setBounds(rect);
		} else {
			location = rect.getLocation();
			placePoints();
		}
	}

	@Override
	public boolean containsPoint(int x, int y) {
		return relativePoints == null ? super.containsPoint(x, y) : getBounds().contains(x, y);
	}

	@Override
	protected void fillShape(Graphics graphics) {
		if (closed) {
			graphics.fillPolygon(getPoints());
		}
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		if (closed) {
			graphics.drawPolygon(getPoints());
		} else {
			super.outlineShape(graphics);
		}
	}
}
