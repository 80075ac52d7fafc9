package com.welmeren.tds.ecm.designer.eclipse.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.services.GraphitiUi;

/**
 * Creates the files of new diagrams.
 */
public final class FileService {

	private FileService() {
		super();
	}

	/**
	 * Writes a new diagram file and returns the editing domain to open it with (the given one, or a
	 * new one when null). With a content stream, the stream is written to the file as it is and the
	 * caller loads the diagram from it; else the given diagram is stored in a new resource at the
	 * URI and saved.
	 */
	public static TransactionalEditingDomain createEmfFileForDiagram(URI diagramResourceUri, final Diagram diagram,
			TransactionalEditingDomain editingDomain, InputStream contentStream, IFile diagramFile) {
		TransactionalEditingDomain domain = editingDomain != null ? editingDomain
				: GraphitiUi.getEmfService().createResourceSetAndEditingDomain();
		try {
			if (contentStream != null) {
				createFolders(diagramFile.getParent());
				if (diagramFile.exists()) {
					diagramFile.setContents(contentStream, true, false, null);
				} else {
					diagramFile.create(contentStream, true, null);
				}
			} else {
				final Resource resource = domain.getResourceSet().createResource(diagramResourceUri);
				domain.getCommandStack().execute(new RecordingCommand(domain) {
					@Override
					protected void doExecute() {
						resource.getContents().add(diagram);
					}
				});
				resource.save(null);
			}
		} catch (CoreException e) {
			throw new IllegalStateException(e.getMessage(), e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return domain;
	}

	/** Creates the folder and the missing folders above it. */
	public static void createFolders(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}
}
