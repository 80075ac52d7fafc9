/*
 * Stand-in for Graphiti: the editor input of a diagram: its URI and the id of its diagram type
 * provider. Two such inputs are equal when their URIs are; a file input is equal when it is the
 * diagram's file, so the workbench finds the editor that a file was opened in.
 */
package org.eclipse.graphiti.ui.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.emf.common.util.URI;
import org.eclipse.graphiti.ui.internal.services.EmfService;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPersistableElement;

public class DiagramEditorInput implements IFileEditorInput {

	private final URI uri;
	private final String providerId;

	public DiagramEditorInput(URI diagramUri, String providerId) {
		this.uri = diagramUri;
		this.providerId = providerId;
	}

	public URI getUri() {
		return uri;
	}

	public String getProviderId() {
		return providerId;
	}

	/** The workspace file of the diagram, or null. */
	public IFile getFile() {
		return EmfService.INSTANCE.getFile(uri.trimFragment());
	}

	public IStorage getStorage() {
		return getFile();
	}

	public boolean exists() {
		return getFile() != null;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return uri.trimFragment().lastSegment();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return uri.trimFragment().toString();
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == IFile.class || adapter == IResource.class) {
			return (T) getFile();
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof DiagramEditorInput) {
			// the diagram alone: an editor keeps its input when the diagram's type changes in it
			return ((DiagramEditorInput) o).uri.equals(uri);
		}
		return o instanceof IFileEditorInput && getFile() != null
				&& getFile().equals(((IFileEditorInput) o).getFile());
	}

	/** The file's hash, as a file input of the same file has. */
	@Override
	public int hashCode() {
		IFile file = getFile();
		return file == null ? uri.hashCode() : file.hashCode();
	}
}
