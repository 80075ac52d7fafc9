package com.welmeren.tds.ecm.designer.eclipse.extension;

import com.welmeren.tds.ecm.designer.eclipse.Logger;
import com.welmeren.tds.ecm.designer.eclipse.common.bpmn.WelmerenBpmnDiagramConstants;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * What the export marshallers and the process validators share: finding a diagram's file and
 * reporting problems on it as markers (the Problems view) of the designer's general marker type.
 */
public abstract class AbstractDiagramExtension {

	/** Marker attribute holding the id of the diagram node a problem is about. */
	public static final String ATTRIBUTE_NODE_ID = "nodeId"; //$NON-NLS-1$

	/** The workspace resource of a platform URI, else null. */
	public IResource getResource(URI uri) {
		if (uri == null || !uri.isPlatformResource()) {
			return null;
		}
		return ResourcesPlugin.getWorkspace().getRoot().findMember(uri.toPlatformString(true));
	}

	public Resource getResourceForDiagram(Diagram diagram) {
		return diagram.eResource();
	}

	public URI getURIForDiagram(Diagram diagram) {
		return diagram.eResource().getURI();
	}

	public IProject getProjectFromDiagram(Diagram diagram) {
		IResource resource = getResource(getURIForDiagram(diagram));
		return resource != null ? resource.getProject() : null;
	}

	/** Removes the designer's problem markers from the resource. */
	public void clearMarkers(IResource resource) {
		if (resource == null || !resource.exists()) {
			return;
		}
		try {
			resource.deleteMarkers(WelmerenBpmnDiagramConstants.ECM_GENERAL_MARKER_ID, true, IResource.DEPTH_ZERO);
		} catch (CoreException e) {
			Logger.logError(e.getMessage(), e);
		}
	}

	/** Adds an error marker on the diagram's file; nodeId (may be null) names the node concerned. */
	public void addProblemToDiagram(Diagram diagram, String message, String nodeId) {
		IResource resource = getResource(getURIForDiagram(diagram));
		if (resource == null || !resource.exists()) {
			return;
		}
		try {
			IMarker marker = resource.createMarker(WelmerenBpmnDiagramConstants.ECM_GENERAL_MARKER_ID);
			marker.setAttribute(IMarker.MESSAGE, message);
			marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
			if (nodeId != null) {
				marker.setAttribute(ATTRIBUTE_NODE_ID, nodeId);
				marker.setAttribute(IMarker.LOCATION, nodeId);
			}
		} catch (CoreException e) {
			Logger.logError(e.getMessage(), e);
		}
	}
}
