/*
 * Stand-in for Graphiti: reads the org.eclipse.graphiti.ui extension points (diagramTypes,
 * diagramTypeProviders, imageProviders).
 */
package org.eclipse.graphiti.ui.services;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.swt.graphics.Image;

public interface IExtensionManager {

	/** The id of the first provider registered for the diagram type, or null. */
	String getDiagramTypeProviderId(String diagramTypeId);

	/** A new provider of the given id, bound to the diagram with no editor (refresh does nothing). */
	IDiagramTypeProvider createDiagramTypeProvider(Diagram diagram, String providerId);

	/** The image of an image provider for the id, or null. */
	Image getImage(String imageId);
}
