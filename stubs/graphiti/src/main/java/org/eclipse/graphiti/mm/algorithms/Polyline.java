/*
 * Stand-in for Graphiti: the interface Polyline of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface Polyline extends GraphicsAlgorithm {

	default EList<Point> getPoints() {
		return MmPackage.list(this, "points");
	}
}
