/*
 * Stand-in for Graphiti: the interface RoundedRectangle of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.graphiti.mm.impl.MmPackage;

public interface RoundedRectangle extends GraphicsAlgorithm {

	default int getCornerWidth() {
		return MmPackage.getInt(this, "cornerWidth");
	}

	default void setCornerWidth(int value) {
		MmPackage.set(this, "cornerWidth", value);
	}

	default int getCornerHeight() {
		return MmPackage.getInt(this, "cornerHeight");
	}

	default void setCornerHeight(int value) {
		MmPackage.set(this, "cornerHeight", value);
	}
}
