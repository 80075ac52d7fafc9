/*
 * Stand-in for Graphiti: creates, places and styles graphics algorithms; colors and fonts are
 * managed per diagram (an equal one is reused).
 */
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.styles.AbstractStyle;
import org.eclipse.graphiti.mm.algorithms.styles.AdaptedGradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.util.IColorConstant;

public interface IGaService extends IGaCreateService {

	String DEFAULT_FONT = "Arial";

	int DEFAULT_FONT_SIZE = 8;

	void setLocation(GraphicsAlgorithm ga, int x, int y);

	/** avoidNegativeCoordinates: a negative coordinate is set to 0. */
	void setLocation(GraphicsAlgorithm ga, int x, int y, boolean avoidNegativeCoordinates);

	void setSize(GraphicsAlgorithm ga, int width, int height);

	void setLocationAndSize(GraphicsAlgorithm ga, int x, int y, int width, int height);

	Color manageColor(Diagram diagram, IColorConstant color);

	Color manageColor(Diagram diagram, int red, int green, int blue);

	Font manageFont(Diagram diagram, String name, int size);

	Font manageFont(Diagram diagram, String name, int size, boolean italic, boolean bold);

	Font manageDefaultFont(Diagram diagram);

	void setRenderingStyle(AbstractStyle style, AdaptedGradientColoredAreas areas);
}
