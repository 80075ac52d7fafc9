/*
 * Stand-in for Graphiti: EMF helpers of the diagram UI.
 */
package org.eclipse.graphiti.ui.services;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;

public interface IEmfService {

	/** A new resource set with a transactional editing domain on it. */
	TransactionalEditingDomain createResourceSetAndEditingDomain();

	/** Loads the file into the resource set and returns its first diagram, or null. */
	Diagram getDiagramFromFile(IFile file, ResourceSet resourceSet);

	/** The workspace file of a platform resource URI, or null. */
	IFile getFile(URI uri);
}
