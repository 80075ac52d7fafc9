/*
 * Stand-in for Graphiti: creates pictogram elements.
 */
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IPeCreateService {

	/** A diagram of the type, with the grid unit (0: no grid) and snap to grid. */
	Diagram createDiagram(String diagramTypeId, String name, int gridUnit, boolean snapToGrid);

	/** A diagram with a grid of 10. */
	Diagram createDiagram(String diagramTypeId, String name, boolean snapToGrid);

	ContainerShape createContainerShape(ContainerShape parent, boolean active);

	Shape createShape(ContainerShape parent, boolean active);

	ChopboxAnchor createChopboxAnchor(AnchorContainer parent);

	BoxRelativeAnchor createBoxRelativeAnchor(AnchorContainer parent);

	FreeFormConnection createFreeFormConnection(Diagram diagram);

	/** A decorator at the location along the connection (relative: 0..1 of its length). */
	ConnectionDecorator createConnectionDecorator(Connection connection, boolean active, double location,
			boolean isRelative);
}
