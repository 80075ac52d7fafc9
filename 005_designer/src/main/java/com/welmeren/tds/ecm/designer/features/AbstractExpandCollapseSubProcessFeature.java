/*
 * Opens the diagram whose process matches the selected shape's subprocess name, loading it from
 * the workspace or importing it when no file exists. execute passes the selected shape's business
 * object to setObject and then runs the inherited drill-down. That drill-down takes its targets
 * from getLinkedDiagrams and opens them through openDiagramEditor. getDiagrams finds the current
 * diagram's project and searches it for a file whose first BPMN Process has the id from
 * getSubProcessName, falling back to a path from Util.getSubProcessURI. Subclasses supply the
 * class, name, extension, folder and editor id that steer this search.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.util.Util;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.features.AbstractDrillDownFeature;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractExpandCollapseSubProcessFeature extends AbstractDrillDownFeature {

	/**
	 * @param fp
	 */
	public AbstractExpandCollapseSubProcessFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Retorna a classe o elemento <code>Subprocesso</code>
	 * 
	 * @return Class
	 */
	public abstract Class getClassType();

	/**
	 * Define o Objeto selecionado
	 * 
	 * @param object
	 */
	public abstract void setObject(Object object) throws Exception;

	/**
	 * Retorna o nome do Subproceso a ser acessado
	 * 
	 * @return String
	 */
	public abstract String getSubProcessName();

	/**
	 * Retorna uma coleção de <code>Diagram</code>
	 * 
	 * @return Collection
	 */
	public abstract Collection<Diagram> importSubProcess(IProject project);

	/**
	 * Retorna a extensão do subproceso
	 * 
	 * @return String
	 */
	public abstract String getDiagramExtension();

	/**
	 * Retorna o nome da pasta
	 * 
	 * @return String
	 */
	public abstract String getDiagramFolder();

	/**
	 * Retorna o id do editor de diagrama a ser aberto
	 * 
	 * @return String
	 */
	public abstract String getDiagramEditorId();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.graphiti.ui.features.AbstractDrillDownFeature#getName()
	 */
	public String getName() {
		return "Expandir/Recolher Subprocesso";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.graphiti.ui.features.AbstractDrillDownFeature#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Expandir ou recolher o subprocesso";
	}

	/**
	 * Enabled only when WELMERENUiUtil accepts the context for the class returned by getClassType;
	 * the acceptance rule lives in that helper.
	 */
	@Override
	public boolean canExecute(ICustomContext context) {
		return WELMERENUiUtil.contextPertainsToBusinessObject(context, getClassType());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.graphiti.ui.features.AbstractDrillDownFeature#execute(org.eclipse.graphiti.features.context.ICustomContext)
	 */
	@Override
	public void execute(ICustomContext context) {

		try {

			// Only the first selected element is used; an empty selection throws here and is
			// caught below, after which the inherited drill-down still runs.
			final PictogramElement pe = context.getPictogramElements()[0];

			if (pe != null) {
				final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

				// Must run before super.execute, because the inherited execute calls
				// getLinkedDiagrams, whose search reads getSubProcessName and the other subclass
				// getters.
				setObject(bo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.execute(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.graphiti.ui.features.AbstractDrillDownFeature#getLinkedDiagrams(org.eclipse.graphiti.mm.pictograms.PictogramElement)
	 */
	@Override
	protected Collection<Diagram> getLinkedDiagrams(PictogramElement pe) {
		// Ignores the element passed in; the result depends only on the current diagram and the
		// subclass getters.
		return getDiagrams();
	}

	/**
	 * Retorna o Diagrama/Subproceso
	 * 
	 * @return Collection
	 */
	protected Collection<Diagram> getDiagrams() {
		// Returns an empty list when the diagram's resource URI is not a platform resource URI or
		// names no workspace member. For example, platform:/resource/P/main.bpmn#/0 loses its
		// fragment and becomes the workspace path /P/main.bpmn, whose project P is searched.
		final Collection<Diagram> result = new ArrayList<Diagram>();
		final Resource resource = getDiagram().eResource();
		final URI uri = resource.getURI();
		final URI uriTrimmed = uri.trimFragment();
		if (uriTrimmed.isPlatformResource()) {

			final String platformString = uriTrimmed.toPlatformString(true);
			final IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
			if (fileResource != null) {

				final IProject project = fileResource.getProject();

				// A file found by process id wins; only when none matches is the conventional path
				// from Util.getSubProcessURI used, and that path may name a file that does not
				// exist yet.
				IFile targetFile = getDiagramFilefromProject(getSubProcessName());
				if (targetFile == null) {
					targetFile = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(Util.getSubProcessURI(getDiagram(), getSubProcessName()).toPlatformString(true)));
				}

				if (targetFile.exists()) {
					result.add(getExistingDiagram(project, targetFile));
				} else {
					// No file at either location, so the subclass imports the subprocess into the
					// project; a null return leaves the list empty.
					final Collection<Diagram> importSubProcess = importSubProcess(project);
					if (importSubProcess != null) {
						result.addAll(importSubProcess);
					}
				}

			}

		}
		return result;
	}

	/**
	 * @param project
	 * @param targetFile
	 * @return Diagram
	 */
	private Diagram getExistingDiagram(IProject project, IFile targetFile) {
		// A new ResourceSet on each call, so the returned Diagram is loaded apart from the
		// resource set of the diagram being edited.
		final ResourceSet rSet = new ResourceSetImpl();
		return GraphitiUiInternal.getEmfService().getDiagramFromFile(targetFile, rSet);
	}

	/**
	 * Return the diagram file refered by sub processo shape
	 */
	private IFile getDiagramFilefromProject(String processId) {
		// Resolves the project the same way as getDiagrams and returns null for a non-platform URI
		// or an unknown workspace path; one ResourceSet holds every diagram loaded during the
		// search.
		final ResourceSet rSet = new ResourceSetImpl();
		final Resource resource = getDiagram().eResource();
		final URI uri = resource.getURI();
		final URI uriTrimmed = uri.trimFragment();
		if (uriTrimmed.isPlatformResource()) {

			final String platformString = uriTrimmed.toPlatformString(true);
			final IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
			if (fileResource != null) {

				final IProject project = fileResource.getProject();
				return getDiagramFile(project, rSet, processId);
			}
		}
		return null;
	}

	/**
	 * Walks the container recursively. It keeps files whose name ends with getDiagramExtension and
	 * whose full path contains the getDiagramFolder text anywhere, so a deeper folder under a
	 * matching one also counts.
	 */
	private List<IFile> getFiles(IContainer folder) {
		final List<IFile> ret = new ArrayList<IFile>();
		try {
			for (final IResource resource : folder.members()) {
				if (resource instanceof IContainer) {
					ret.addAll(getFiles((IContainer) resource));
				} else if (resource instanceof IFile) {
					final IFile file = (IFile) resource;
					if (file.getName().endsWith(getDiagramExtension()) && resource.getFullPath().toString().contains(getDiagramFolder())) {
						ret.add(file);
					}
				}
			}
		} catch (final CoreException e) {
			// A container whose members cannot be listed contributes only the files gathered
			// before the failure; failures in nested folders stay inside their own recursive call.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Return the subProcess
	 * 
	 * @param project
	 * @param rSet
	 * @param processId
	 * @return IFile
	 */
	private IFile getDiagramFile(IProject project, ResourceSet rSet, String processId) {
		// Returns the first match in member listing order, loading each candidate into rSet on the
		// way; null means no file matched.
		final List<IFile> files = getFiles(project);

		for (final IFile file : files) {
			final Diagram diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(file, rSet);
			if (diagram != null && isProcessIdEqual(diagram, processId)) {
				return file;
			}
		}
		return null;
	}

	/**
	 * @param diagrama
	 * @param processId
	 * @return true if the first process of the diagram has the given id
	 */
	private boolean isProcessIdEqual(Diagram diagrama, String processId) {
		final EList<EObject> contents = diagrama.eResource().getContents();
		org.eclipse.bpmn2.Process process = null;
		// Only the first Process among the resource's top-level contents is compared. A process
		// with a null id does not match.
		for (final EObject eObject : contents) {
			if (eObject instanceof org.eclipse.bpmn2.Process) {
				process = (org.eclipse.bpmn2.Process) eObject;
				return process.getId() != null && process.getId().equals(processId);
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.graphiti.ui.features.AbstractDrillDownFeature#openDiagramEditor(org.eclipse.graphiti.mm.pictograms.Diagram)
	 */
	@Override
	protected void openDiagramEditor(Diagram diagram) {
		// The editor input is built from the diagram's EMF URI and the provider id looked up by
		// its diagram type id; the editor opened is the one named by getDiagramEditorId.
		final String providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(diagram.getDiagramTypeId());
		final DiagramEditorInput editorInput = new DiagramEditorInput(EcoreUtil.getURI(diagram), providerId);
		try {
			// Uses the active page of the active workbench window, so it needs the UI thread and
			// an open window.
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, getDiagramEditorId());
		} catch (final PartInitException e) {
			e.printStackTrace();
		}
	}
}
