/*
 * Stand-in for Graphiti: the interface ContainerShape of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface ContainerShape extends Shape {

	default EList<Shape> getChildren() {
		return MmPackage.list(this, "children");
	}
}
