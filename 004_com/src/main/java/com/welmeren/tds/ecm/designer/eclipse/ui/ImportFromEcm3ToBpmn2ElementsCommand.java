/*
 * Builds a Graphiti BPMN diagram from process XML. createDiagram creates the diagram and stores it
 * in a new resource at the diagram file's URI, inside the editing domain's resource set.
 * ImportFromEcm3ToBpmn2FileReader then fills it in using the diagram type's feature provider, and
 * validation is started on its own thread. The resource, sub-process names and form id are kept in
 * fields for the getters to return once createDiagram has run.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.WelmerenBpmnProcessValidation;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;

import java.util.HashSet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.services.GraphitiUi;

public class ImportFromEcm3ToBpmn2ElementsCommand extends AbstractElementsRecordingCommand {

	private TransactionalEditingDomain editingDomain;
	private String processXML;
	private Resource createdResource;
	private String server;
	private HashSet<String> listOfSubProcess;
	private Integer formId;
	/**
	 * Stored only through setException; createDiagram itself does not set it.
	 */
	private Exception exception;

	boolean toContinue = true;

	public ImportFromEcm3ToBpmn2ElementsCommand(TransactionalEditingDomain editingDomain, String processName, String processXML, IContainer targetFolder, String server, boolean first) {
		super(editingDomain, processName, targetFolder, first);
		this.editingDomain = editingDomain;
		this.processXML = processXML;
		this.server = server;
	}	

	@Override
	protected void createDiagram(IFile diagramFile, String processName) {
		ImportFromEcm3ToBpmn2FileReader fileReader = null;
		Diagram diagram;
		try {
			fileReader = new ImportFromEcm3ToBpmn2FileReader(processXML);
			boolean showGrid = BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.EDITOR_WITH_GRID);
			// Grid size 10 when the grid preference is on and 0 when it is off, with snap-to-grid
			// enabled.
			diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", processName, showGrid ? 10 : 0, true);

			URI uri = URI.createPlatformResourceURI(diagramFile.getFullPath().toString(), true);

			// The resource belongs to the editing domain's resource set, so diagram.eResource()
			// later returns this resource.
			createdResource = this.editingDomain.getResourceSet().createResource(uri);
			createdResource.getContents().add(diagram);

			// The provider id names the diagram type whose feature provider creates the BPMN
			// elements.
			final IDiagramTypeProvider dtp = GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram, "com.welmeren.tds.ecm.designer.diagram.bpmn.WelmerenBpmnDiagramTypeProvider");
			IFeatureProvider featureProvider = dtp.getFeatureProvider();

			// The name, diagram and feature provider must all be set before readBpmn, which
			// returns the names of the sub-processes it found.
			fileReader.setProcessName(processName);
			fileReader.setDiagram(diagram);
			fileReader.setFeatureProvider(featureProvider);
			listOfSubProcess = fileReader.readBpmn(this.server);

		} catch (Exception e) {
			// Checked failures are wrapped because this override cannot throw them.
			throw new RuntimeException(e);
		}
		// Validation runs on a separate thread that is never joined, so createDiagram can return
		// while it is still running.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				WelmerenBpmnProcessValidation processValidation = new WelmerenBpmnProcessValidation(WSFileCache.getInstance(), diagram);
				processValidation.validateDiagram(diagram.eResource().getContents());
			}
		});
		t.start();
		// The form id is read from the reader after readBpmn has processed the XML.
		this.formId = fileReader.getFormId();
	}	
	
	@Override
	public Resource getCreatedResource() {
		return createdResource;
	}
	
	@Override
	public HashSet<String> getListOfSubProcess() {
		return listOfSubProcess;
	}

	@Override
	public Exception getException() {
		return exception;
	}

	@Override
	public void setException(Exception exception) {
		this.exception = exception;
	}

	@Override
	public Integer getFormId() {
		return formId;
	}
	
	@Override
	protected String getDiagramExtension() {
		// Extension given to the created diagram file.
		return ".process";
	}

}
