/*
 * Stand-in for Graphiti: the interface GradientColoredLocation of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Gradient location accessors delegate to MmPackage by feature name; Graphiti declares them
 * abstract.
 */
public interface GradientColoredLocation extends EObject {

	default Color getColor() {
		return (Color) MmPackage.get(this, "color");
	}

	default void setColor(Color value) {
		MmPackage.set(this, "color", value);
	}

	default LocationType getLocationType() {
		return (LocationType) MmPackage.get(this, "locationType");
	}

	default void setLocationType(LocationType value) {
		MmPackage.set(this, "locationType", value);
	}

	default int getLocationValue() {
		return MmPackage.getInt(this, "locationValue");
	}

	default void setLocationValue(int value) {
		MmPackage.set(this, "locationValue", value);
	}
}
