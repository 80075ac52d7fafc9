/*
 * Stand-in for Graphiti: creates the style objects of the pictogram model.
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.graphiti.mm.impl.StyleObjects;

/**
 * Unlike Graphiti's StylesFactory, this is not an EFactory, so it has no create(EClass) or
 * getStylesPackage.
 */
public interface StylesFactory {

	StylesFactory eINSTANCE = new StylesFactory() {
	};

	default Color createColor() {
		return new StyleObjects.ColorImpl();
	}

	default Font createFont() {
		return new StyleObjects.FontImpl();
	}

	default Point createPoint() {
		return new StyleObjects.PointImpl();
	}

	default Style createStyle() {
		return new StyleObjects.StyleImpl();
	}

	default RenderingStyle createRenderingStyle() {
		return new StyleObjects.RenderingStyleImpl();
	}

	default AdaptedGradientColoredAreas createAdaptedGradientColoredAreas() {
		return new StyleObjects.AdaptedGradientColoredAreasImpl();
	}

	default GradientColoredAreas createGradientColoredAreas() {
		return new StyleObjects.GradientColoredAreasImpl();
	}

	default GradientColoredArea createGradientColoredArea() {
		return new StyleObjects.GradientColoredAreaImpl();
	}

	default GradientColoredLocation createGradientColoredLocation() {
		return new StyleObjects.GradientColoredLocationImpl();
	}
}
