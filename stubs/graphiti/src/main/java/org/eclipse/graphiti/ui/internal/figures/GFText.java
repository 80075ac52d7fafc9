/*
 * Stand-in for Graphiti: the figure of a Text graphics algorithm (a draw2d label).
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.Label;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

public class GFText extends Label {

	private final GraphicsAlgorithm graphicsAlgorithm;

	public GFText(GraphicsAlgorithm graphicsAlgorithm) {
		this.graphicsAlgorithm = graphicsAlgorithm;
	}

	public GraphicsAlgorithm getGraphicsAlgorithm() {
		return graphicsAlgorithm;
	}
}
