/*
 * Stand-in for Graphiti: ready-made gradients.
 */
package org.eclipse.graphiti.util;

import org.eclipse.graphiti.mm.algorithms.styles.AdaptedGradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredArea;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredLocation;
import org.eclipse.graphiti.mm.algorithms.styles.LocationType;
import org.eclipse.graphiti.mm.algorithms.styles.StylesFactory;

public class PredefinedColoredAreas {

	/** A vertical gradient from light blue to white, the same in every state. */
	public static AdaptedGradientColoredAreas getBlueWhiteGlossAdaptions() {
		StylesFactory f = StylesFactory.eINSTANCE;
		GradientColoredAreas areas = f.createGradientColoredAreas();
		GradientColoredArea area = f.createGradientColoredArea();
		area.setStart(location("C4DCF3", LocationType.LOCATION_TYPE_ABSOLUTE_START));
		area.setEnd(location("FFFFFF", LocationType.LOCATION_TYPE_ABSOLUTE_END));
		areas.getGradientColor().add(area);
		AdaptedGradientColoredAreas adapted = f.createAdaptedGradientColoredAreas();
		adapted.setDefinedStyleId("blue-white-gloss");
		adapted.setGradientType(IGradientType.VERTICAL);
		// Only one set of areas is added, whereas Graphiti's version adds one set each for the
		// default, primary-selected and secondary-selected states, each set with several color
		// bands.
		adapted.getAdaptedGradientColoredAreas().add(areas);
		return adapted;
	}

	private static GradientColoredLocation location(String hex, LocationType type) {
		GradientColoredLocation location = StylesFactory.eINSTANCE.createGradientColoredLocation();
		Color color = StylesFactory.eINSTANCE.createColor();
		color.setRed(ColorUtil.getRedFromHex(hex));
		color.setGreen(ColorUtil.getGreenFromHex(hex));
		color.setBlue(ColorUtil.getBlueFromHex(hex));
		location.setColor(color);
		location.setLocationType(type);
		return location;
	}
}
