/*
 * Stand-in for Graphiti: the interface AdaptedGradientColoredAreas of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Gradient style accessors delegate by feature name to MmPackage here; Graphiti declares them
 * abstract.
 */
public interface AdaptedGradientColoredAreas extends EObject {

	default String getDefinedStyleId() {
		return (String) MmPackage.get(this, "definedStyleId");
	}

	default void setDefinedStyleId(String value) {
		MmPackage.set(this, "definedStyleId", value);
	}

	default Integer getGradientType() {
		return (Integer) MmPackage.get(this, "gradientType");
	}

	default void setGradientType(Integer value) {
		MmPackage.set(this, "gradientType", value);
	}

	default EList<GradientColoredAreas> getAdaptedGradientColoredAreas() {
		return MmPackage.list(this, "adaptedGradientColoredAreas");
	}
}
