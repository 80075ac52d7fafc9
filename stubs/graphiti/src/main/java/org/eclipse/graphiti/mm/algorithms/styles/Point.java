/*
 * Stand-in for Graphiti: the interface Point of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Point accessors delegate to MmPackage by feature name; Graphiti declares them abstract.
 */
public interface Point extends EObject {

	default int getX() {
		return MmPackage.getInt(this, "x");
	}

	default void setX(int value) {
		MmPackage.set(this, "x", value);
	}

	default int getY() {
		return MmPackage.getInt(this, "y");
	}

	default void setY(int value) {
		MmPackage.set(this, "y", value);
	}

	default int getBefore() {
		return MmPackage.getInt(this, "before");
	}

	default void setBefore(int value) {
		MmPackage.set(this, "before", value);
	}

	default int getAfter() {
		return MmPackage.getInt(this, "after");
	}

	default void setAfter(int value) {
		MmPackage.set(this, "after", value);
	}
}
