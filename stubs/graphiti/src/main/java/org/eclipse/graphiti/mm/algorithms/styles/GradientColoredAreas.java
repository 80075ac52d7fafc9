/*
 * Stand-in for Graphiti: the interface GradientColoredAreas of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface GradientColoredAreas extends EObject {

	default EList<GradientColoredArea> getGradientColor() {
		return MmPackage.list(this, "gradientColor");
	}

	default int getStyleAdaption() {
		return MmPackage.getInt(this, "styleAdaption");
	}

	default void setStyleAdaption(int value) {
		MmPackage.set(this, "styleAdaption", value);
	}
}
