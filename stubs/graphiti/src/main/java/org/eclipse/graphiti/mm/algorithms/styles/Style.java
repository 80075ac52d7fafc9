/*
 * Stand-in for Graphiti: the interface Style of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.graphiti.mm.StyleContainer;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Style's id, description, font and alignments delegate to MmPackage by feature name; Graphiti
 * declares them abstract.
 */
public interface Style extends AbstractStyle, StyleContainer {

	default String getId() {
		return (String) MmPackage.get(this, "id");
	}

	default void setId(String value) {
		MmPackage.set(this, "id", value);
	}

	default String getDescription() {
		return (String) MmPackage.get(this, "description");
	}

	default void setDescription(String value) {
		MmPackage.set(this, "description", value);
	}

	default Font getFont() {
		return (Font) MmPackage.get(this, "font");
	}

	default void setFont(Font value) {
		MmPackage.set(this, "font", value);
	}

	default Orientation getHorizontalAlignment() {
		return (Orientation) MmPackage.get(this, "horizontalAlignment");
	}

	default void setHorizontalAlignment(Orientation value) {
		MmPackage.set(this, "horizontalAlignment", value);
	}

	default Orientation getVerticalAlignment() {
		return (Orientation) MmPackage.get(this, "verticalAlignment");
	}

	default void setVerticalAlignment(Orientation value) {
		MmPackage.set(this, "verticalAlignment", value);
	}
}
