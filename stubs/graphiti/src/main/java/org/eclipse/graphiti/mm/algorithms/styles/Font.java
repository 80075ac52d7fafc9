/*
 * Stand-in for Graphiti: the interface Font of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Font accessors delegate to MmPackage by feature name; Graphiti declares them abstract.
 */
public interface Font extends EObject {

	default String getName() {
		return (String) MmPackage.get(this, "name");
	}

	default void setName(String value) {
		MmPackage.set(this, "name", value);
	}

	default int getSize() {
		return MmPackage.getInt(this, "size");
	}

	default void setSize(int value) {
		MmPackage.set(this, "size", value);
	}

	default boolean isItalic() {
		return MmPackage.getBoolean(this, "italic");
	}

	default void setItalic(boolean value) {
		MmPackage.set(this, "italic", value);
	}

	default boolean isBold() {
		return MmPackage.getBoolean(this, "bold");
	}

	default void setBold(boolean value) {
		MmPackage.set(this, "bold", value);
	}
}
