/*
 * Stand-in for Graphiti: the interface FreeFormConnection of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface FreeFormConnection extends Connection {

	default EList<Point> getBendpoints() {
		return MmPackage.list(this, "bendpoints");
	}
}
