/*
 * Stand-in for Graphiti: the interface Image of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.graphiti.mm.impl.MmPackage;

public interface Image extends GraphicsAlgorithm {

	default String getId() {
		return (String) MmPackage.get(this, "id");
	}

	default void setId(String value) {
		MmPackage.set(this, "id", value);
	}
}
