package com.welmeren.tds.ecm.designer.eclipse.outline.tree;

import org.eclipse.graphiti.mm.algorithms.styles.Point;

/**
 * Outline tree node for a Point; it installs no edit policies, so it only displays.
 */
public class PointTreeEditPart extends AbstractGraphicsTreeEditPart {

	/**
	 * @param point
	 *            the point.
	 */
	public PointTreeEditPart(Point point) {
		super(point);
	}

	/**
	 * @return the Point.
	 */
	public Point getPoint() {
		return (Point) getModel();
	}

	@Override
	protected void createEditPolicies() {
		// DO NOTHING
	}
}
