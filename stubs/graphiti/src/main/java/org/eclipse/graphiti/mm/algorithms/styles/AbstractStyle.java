/*
 * Stand-in for Graphiti: the interface AbstractStyle of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Colors, line settings, fill and rendering style are default methods over MmPackage features by
 * name; in Graphiti these accessors are abstract.
 */
public interface AbstractStyle extends EObject {

	default Color getBackground() {
		return (Color) MmPackage.get(this, "background");
	}

	default void setBackground(Color value) {
		MmPackage.set(this, "background", value);
	}

	default Color getForeground() {
		return (Color) MmPackage.get(this, "foreground");
	}

	default void setForeground(Color value) {
		MmPackage.set(this, "foreground", value);
	}

	default Integer getLineWidth() {
		return (Integer) MmPackage.get(this, "lineWidth");
	}

	default void setLineWidth(Integer value) {
		MmPackage.set(this, "lineWidth", value);
	}

	default LineStyle getLineStyle() {
		return (LineStyle) MmPackage.get(this, "lineStyle");
	}

	default void setLineStyle(LineStyle value) {
		MmPackage.set(this, "lineStyle", value);
	}

	default Boolean getFilled() {
		return (Boolean) MmPackage.get(this, "filled");
	}

	default void setFilled(Boolean value) {
		MmPackage.set(this, "filled", value);
	}

	default Boolean getLineVisible() {
		return (Boolean) MmPackage.get(this, "lineVisible");
	}

	default void setLineVisible(Boolean value) {
		MmPackage.set(this, "lineVisible", value);
	}

	default RenderingStyle getRenderingStyle() {
		return (RenderingStyle) MmPackage.get(this, "renderingStyle");
	}

	default void setRenderingStyle(RenderingStyle value) {
		MmPackage.set(this, "renderingStyle", value);
	}
}
