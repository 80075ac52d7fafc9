/*
 * Stand-in for Graphiti: the interface AbstractText of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Text accessors are default methods storing MmPackage features by name; Graphiti declares them
 * abstract for generated classes to implement.
 */
public interface AbstractText extends GraphicsAlgorithm {

	default String getValue() {
		return (String) MmPackage.get(this, "value");
	}

	default void setValue(String value) {
		MmPackage.set(this, "value", value);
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

	default Integer getAngle() {
		return (Integer) MmPackage.get(this, "angle");
	}

	default void setAngle(Integer value) {
		MmPackage.set(this, "angle", value);
	}
}
