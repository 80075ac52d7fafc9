/*
 * Stand-in for Graphiti: the interface BoxRelativeAnchor of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.impl.MmPackage;

public interface BoxRelativeAnchor extends Anchor {

	default double getRelativeWidth() {
		return (Double) MmPackage.get(this, "relativeWidth");
	}

	default void setRelativeWidth(double value) {
		MmPackage.set(this, "relativeWidth", value);
	}

	default double getRelativeHeight() {
		return (Double) MmPackage.get(this, "relativeHeight");
	}

	default void setRelativeHeight(double value) {
		MmPackage.set(this, "relativeHeight", value);
	}
}
