/*
 * Stand-in for Graphiti: implementation classes of the graphics algorithms no caller names.
 */
package org.eclipse.graphiti.mm.impl;

import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.impl.GraphicsAlgorithmImpl;

public final class AlgorithmObjects {

	private AlgorithmObjects() {
	}

	public static class MultiTextImpl extends GraphicsAlgorithmImpl implements MultiText {
		public MultiTextImpl() {
			super(MmPackage.MULTI_TEXT);
		}
	}

	public static class RoundedRectangleImpl extends GraphicsAlgorithmImpl implements RoundedRectangle {
		public RoundedRectangleImpl() {
			super(MmPackage.ROUNDED_RECTANGLE);
		}
	}

	public static class EllipseImpl extends GraphicsAlgorithmImpl implements Ellipse {
		public EllipseImpl() {
			super(MmPackage.ELLIPSE);
		}
	}

	public static class PolylineImpl extends GraphicsAlgorithmImpl implements Polyline {
		public PolylineImpl() {
			super(MmPackage.POLYLINE);
		}
	}

	/**
	 * Unlike Graphiti, where PolygonImpl extends PolylineImpl, this extends GraphicsAlgorithmImpl;
	 * its points come from its EClass.
	 */
	public static class PolygonImpl extends GraphicsAlgorithmImpl implements Polygon {
		public PolygonImpl() {
			super(MmPackage.POLYGON);
		}
	}
}
