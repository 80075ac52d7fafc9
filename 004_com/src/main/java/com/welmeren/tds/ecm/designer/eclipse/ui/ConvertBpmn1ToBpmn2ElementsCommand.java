/*
 * Recording command that creates a new BPMN 2 diagram from an existing source diagram. doExecute
 * resolves the source diagram's URI to a workspace file and goes on only when that file exists,
 * keeping any failure for getException. createDiagram then creates an empty Graphiti diagram in a
 * new resource under the target folder. It has ConvertBpmn1ToBpmn2FileReader fill it from the
 * source diagram, and starts a background thread that validates the result under the editing
 * domain.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.WelmerenBpmnProcessValidation;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;

import java.util.HashSet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.services.GraphitiUi;

@SuppressWarnings("restriction")
public class ConvertBpmn1ToBpmn2ElementsCommand extends AbstractElementsRecordingCommand {

	private String processName;
	private Diagram sourceDiagram;
	private Resource createdResource;
	private Exception exception;
	private TransactionalEditingDomain editingDomain;
	private IContainer targetFolder;

	public ConvertBpmn1ToBpmn2ElementsCommand(TransactionalEditingDomain editingDomain, String processName, IContainer targetFolder, Diagram sourceDiagram) {
		super(editingDomain, processName, targetFolder, true);
		this.processName = processName;
		this.targetFolder = targetFolder;
		this.sourceDiagram = sourceDiagram;
		this.editingDomain = editingDomain;
	}

	@Override
	public Resource getCreatedResource() {
		return createdResource;
	}

	/**
	 * Returns null, not an empty set, so callers must check for null.
	 */
	@Override
	public HashSet<String> getListOfSubProcess() {
		return null;
	}

	@Override
	public Exception getException() {
		return exception;
	}

	@Override
	public void setException(Exception exception) {
		this.exception = exception;
	}

	/**
	 * Also null, so callers must handle a missing form id.
	 */
	@Override
	public Integer getFormId() {
		return null;
	}

	@Override
	protected void doExecute() {

		IFile diagramResource = null;
		try {
			// Only platform-resource URIs are looked up in the workspace. Any other URI leaves
			// diagramResource null, the exists() call below then throws, and the catch records
			// that exception.
			URI originalURI = this.sourceDiagram.eResource().getURI();
			
			if (originalURI.isPlatformResource()) {
				String platformString = originalURI.toPlatformString(true);
				IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
				if (fileResource instanceof IFile) {
					diagramResource = (IFile) fileResource;
				}
			}

			if (diagramResource.exists()) {
				// toContinue is set true only here, when the resolved file exists.
				this.toContinue = true;
			}

		} catch (Exception ex) {
			this.toContinue = false;
			setException(ex);
			ex.printStackTrace();
		}

		// The target diagram is created only after the source file was found.
		if (this.toContinue) {
			this.createDiagram(diagramResource, this.processName);
		}

	}

	@Override
	protected void createDiagram(IFile diagramResource, String processName) {

		// The grid size is 10 when the grid preference is on and 0 otherwise.
		boolean showGrid = BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.EDITOR_WITH_GRID);
		/*
		 * Create new Diagram object
		 */
		final Diagram diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", processName, showGrid ? 10 : 0, true); //$NON-NLS-1$

		// Uses the target folder and the process name, so the converted diagram is created under
		// its own URI.
		URI uri = URI.createPlatformResourceURI(this.targetFolder.getFile(new Path(processName + getDiagramExtension())).getFullPath().toString(), true);

		/*
		 * Create resource
		 */
		this.createdResource = this.editingDomain.getResourceSet().createResource(uri);

		/*
		 * Add diagram to resource
		 */
		this.createdResource.getContents().add(diagram);

		/*
		 * Create DT Provider
		 */
		IDiagramTypeProvider dtp = GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram, "com.welmeren.tds.ecm.designer.diagram.bpmn.WelmerenBpmnDiagramTypeProvider");

		/*
		 * Get Feature provider
		 */
		IFeatureProvider featureProvider = dtp.getFeatureProvider();

		// Must come after the diagram is in its resource and the feature provider exists. The
		// reader copies the source diagram's content into the new diagram through that provider.
		ConvertBpmn1ToBpmn2FileReader fileReader = new ConvertBpmn1ToBpmn2FileReader(processName, diagram, this.sourceDiagram, featureProvider);
		fileReader.readBpmn2();

		/*
		 * Chama a validacao do proprio designer
		 */
		Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// runExclusive waits for exclusive access to the editing domain, so
							// validation does not run alongside another transaction on it.
							editingDomain.runExclusive(new Runnable() {
								@Override
								public void run() {
									WelmerenBpmnProcessValidation processValidation = new WelmerenBpmnProcessValidation(WSFileCache.getInstance(), diagram);
									processValidation.validateDiagram(diagram.eResource().getContents());
								}
							});
						} catch (InterruptedException e) {
							// Restores the interrupt flag that was cleared when
							// InterruptedException was thrown.
							Thread.currentThread().interrupt();
						}
					}
				});
		// Started after the reader has filled the diagram and never joined, so createDiagram
		// returns before validation ends.
		t.start();

	}

	@Override
	protected String getDiagramExtension() {
		// createDiagram appends this to the process name, so "Order" becomes the file
		// "Order.process" in the target folder.
		return ".process";
	}

}
