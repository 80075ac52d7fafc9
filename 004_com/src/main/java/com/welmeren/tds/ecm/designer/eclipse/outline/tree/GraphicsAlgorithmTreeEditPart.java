package com.welmeren.tds.ecm.designer.eclipse.outline.tree;

import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

/**
 * Outline tree node for a graphics algorithm.
 */
public class GraphicsAlgorithmTreeEditPart extends AbstractGraphicsTreeEditPart {

	public GraphicsAlgorithmTreeEditPart(GraphicsAlgorithm graphicsAlgorithm) {
		super(graphicsAlgorithm);
	}
}
