/*
 * Stand-in for Graphiti: the interface RenderingStyle of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface RenderingStyle extends EObject {

	default AdaptedGradientColoredAreas getAdaptedGradientColoredAreas() {
		return (AdaptedGradientColoredAreas) MmPackage.get(this, "adaptedGradientColoredAreas");
	}

	default void setAdaptedGradientColoredAreas(AdaptedGradientColoredAreas value) {
		MmPackage.set(this, "adaptedGradientColoredAreas", value);
	}
}
