/*
 * Stand-in for Graphiti: implementation classes of the style objects of the pictogram model.
 */
package org.eclipse.graphiti.mm.impl;

import org.eclipse.graphiti.mm.algorithms.styles.AdaptedGradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredArea;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredLocation;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.algorithms.styles.RenderingStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.impl.MmPackage.MmObject;

/**
 * These are nested classes of one holder, not the top-level classes of Graphiti's styles impl
 * package, so code that names Graphiti's ColorImpl and the like will not find them here.
 */
public final class StyleObjects {

	private StyleObjects() {
	}

	public static class ColorImpl extends MmObject implements Color {
		public ColorImpl() {
			super(MmPackage.COLOR);
		}
	}

	public static class FontImpl extends MmObject implements Font {
		public FontImpl() {
			super(MmPackage.FONT);
		}
	}

	public static class PointImpl extends MmObject implements Point {
		public PointImpl() {
			super(MmPackage.POINT);
		}
	}

	public static class StyleImpl extends MmObject implements Style {
		public StyleImpl() {
			super(MmPackage.STYLE);
		}
	}

	public static class RenderingStyleImpl extends MmObject implements RenderingStyle {
		public RenderingStyleImpl() {
			super(MmPackage.RENDERING_STYLE);
		}
	}

	public static class AdaptedGradientColoredAreasImpl extends MmObject implements AdaptedGradientColoredAreas {
		public AdaptedGradientColoredAreasImpl() {
			super(MmPackage.ADAPTED_GRADIENT_COLORED_AREAS);
		}
	}

	public static class GradientColoredAreasImpl extends MmObject implements GradientColoredAreas {
		public GradientColoredAreasImpl() {
			super(MmPackage.GRADIENT_COLORED_AREAS);
		}
	}

	public static class GradientColoredAreaImpl extends MmObject implements GradientColoredArea {
		public GradientColoredAreaImpl() {
			super(MmPackage.GRADIENT_COLORED_AREA);
		}
	}

	public static class GradientColoredLocationImpl extends MmObject implements GradientColoredLocation {
		public GradientColoredLocationImpl() {
			super(MmPackage.GRADIENT_COLORED_LOCATION);
		}
	}
}
