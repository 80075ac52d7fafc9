/*
 * Stand-in for Graphiti: the interface PictogramElement of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Graphiti's PictogramElement also carries properties through PropertyContainer; this one has
 * none.
 */
public interface PictogramElement extends GraphicsAlgorithmContainer {

	default boolean isVisible() {
		return MmPackage.getBoolean(this, "visible");
	}

	default void setVisible(boolean value) {
		MmPackage.set(this, "visible", value);
	}

	default boolean isActive() {
		return MmPackage.getBoolean(this, "active");
	}

	default void setActive(boolean value) {
		MmPackage.set(this, "active", value);
	}

	default GraphicsAlgorithm getGraphicsAlgorithm() {
		return (GraphicsAlgorithm) MmPackage.get(this, "graphicsAlgorithm");
	}

	default void setGraphicsAlgorithm(GraphicsAlgorithm value) {
		MmPackage.set(this, "graphicsAlgorithm", value);
	}

	default PictogramLink getLink() {
		return (PictogramLink) MmPackage.get(this, "link");
	}

	default void setLink(PictogramLink value) {
		MmPackage.set(this, "link", value);
	}
}
