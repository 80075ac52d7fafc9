/*
 * Stand-in for Graphiti: the interface GradientColoredArea of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface GradientColoredArea extends EObject {

	default GradientColoredLocation getStart() {
		return (GradientColoredLocation) MmPackage.get(this, "start");
	}

	default void setStart(GradientColoredLocation value) {
		MmPackage.set(this, "start", value);
	}

	default GradientColoredLocation getEnd() {
		return (GradientColoredLocation) MmPackage.get(this, "end");
	}

	default void setEnd(GradientColoredLocation value) {
		MmPackage.set(this, "end", value);
	}
}
