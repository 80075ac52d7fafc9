/*
 * Stand-in for Graphiti: queries and z-order of pictogram elements.
 */
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.datatypes.ILocation;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IPeService extends IPeCreateService {

	/** The first chopbox anchor of the container, or null. */
	Anchor getChopboxAnchor(AnchorContainer container);

	/** Moves the shape to the start of its container's children, so it is drawn first. */
	void sendToBack(Shape shape);

	void sendToFront(Shape shape);

	ILocation getLocationRelativeToDiagram(Shape shape);
}
