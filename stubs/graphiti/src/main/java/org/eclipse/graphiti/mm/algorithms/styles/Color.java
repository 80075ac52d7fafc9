/*
 * Stand-in for Graphiti: the interface Color of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface Color extends EObject {

	default int getRed() {
		return MmPackage.getInt(this, "red");
	}

	default void setRed(int value) {
		MmPackage.set(this, "red", value);
	}

	default int getGreen() {
		return MmPackage.getInt(this, "green");
	}

	default void setGreen(int value) {
		MmPackage.set(this, "green", value);
	}

	default int getBlue() {
		return MmPackage.getInt(this, "blue");
	}

	default void setBlue(int value) {
		MmPackage.set(this, "blue", value);
	}
}
