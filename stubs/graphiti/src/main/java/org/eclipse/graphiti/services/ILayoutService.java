/*
 * Stand-in for Graphiti: places graphics algorithms.
 */
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.datatypes.ILocation;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface ILayoutService {

	void setLocation(GraphicsAlgorithm ga, int x, int y);

	void setSize(GraphicsAlgorithm ga, int width, int height);

	void setLocationAndSize(GraphicsAlgorithm ga, int x, int y, int width, int height);

	/** The location of the shape's graphics algorithm, summed over its containers up to the diagram. */
	ILocation getLocationRelativeToDiagram(Shape shape);
}
