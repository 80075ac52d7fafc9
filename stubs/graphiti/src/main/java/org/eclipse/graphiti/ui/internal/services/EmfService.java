/*
 * Stand-in for Graphiti: loads diagrams from workspace files and maps URIs to files.
 */
package org.eclipse.graphiti.ui.internal.services;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.services.IEmfService;

public class EmfService implements IEmfService {

	public static final EmfService INSTANCE = new EmfService();

	public TransactionalEditingDomain createResourceSetAndEditingDomain() {
		return TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(new ResourceSetImpl());
	}

	public Diagram getDiagramFromFile(IFile file, ResourceSet resourceSet) {
		if (file == null) {
			return null;
		}
		return getDiagram(resourceSet, URI.createPlatformResourceURI(file.getFullPath().toString(), true));
	}

	/** The diagram the URI names (by its fragment), else the first diagram of its resource. */
	public Diagram getDiagram(ResourceSet resourceSet, URI uri) {
		MmPackage.eINSTANCE.getNsURI(); // the pictogram package is registered before loading
		if (uri.hasFragment()) {
			EObject o = resourceSet.getEObject(uri, true);
			if (o instanceof Diagram) {
				return (Diagram) o;
			}
		}
		Resource resource = resourceSet.getResource(uri.trimFragment(), true);
		for (EObject o : resource.getContents()) {
			if (o instanceof Diagram) {
				return (Diagram) o;
			}
		}
		return null;
	}

	public IFile getFile(URI uri) {
		if (uri == null || !uri.isPlatformResource()) {
			return null;
		}
		IResource r = ResourcesPlugin.getWorkspace().getRoot().findMember(uri.toPlatformString(true));
		return r instanceof IFile ? (IFile) r : null;
	}
}
