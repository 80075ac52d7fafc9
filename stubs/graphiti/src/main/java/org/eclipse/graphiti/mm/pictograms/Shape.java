/*
 * Stand-in for Graphiti: the interface Shape of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.impl.MmPackage;

public interface Shape extends AnchorContainer {

	default ContainerShape getContainer() {
		return (ContainerShape) MmPackage.get(this, "container");
	}

	default void setContainer(ContainerShape value) {
		MmPackage.set(this, "container", value);
	}
}
