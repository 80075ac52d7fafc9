/*
 * A recording command whose createDiagram override builds an empty BPMN Graphiti diagram in the
 * given file inside the command's editing domain. It then fills the diagram by running
 * ImportFromXPDLToBpmn2FileReader against it and starts background validation. Results are exposed
 * afterwards through getters: the created resource, the reader's report, and any exception the
 * caller stores. getReport and getCreatedResource return null until createDiagram has run.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.WelmerenBpmnProcessValidation;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;

import java.util.HashSet;
import java.util.List;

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

public class ImportFromXPDLtoBpmn2ElementsCommand extends AbstractElementsRecordingCommand {

	/**
	 * @param editingDomain
	 *            an existing editing domain
	 * @param processName
	 *            the process name
	 * @param processXML
	 *            the XPDL content to import
	 * @param processFolder
	 *            the folder that receives the diagram
	 * @param server
	 *            the server id
	 * @param createDefaultProcess
	 *            passed on to the parent command
	 */
	public ImportFromXPDLtoBpmn2ElementsCommand(TransactionalEditingDomain editingDomain, String processName, String processXML, IContainer processFolder, String server, boolean createDefaultProcess) {
		super(editingDomain, processName, processFolder, createDefaultProcess);
		// The domain is also kept here because createDiagram creates the resource in its resource
		// set.
		this.editingDomain = editingDomain;
		this.processXML = processXML;
		this.server = server;
	}

	private TransactionalEditingDomain editingDomain;
	private String processXML;
	private Resource createdResource;
	private String server;
	private HashSet<String> listOfSubProcess;
	private Exception exception;
	private List<ReportItem> report;

	/**
	 * @return the createdResource
	 */
	@Override
	public Resource getCreatedResource() {
		return createdResource;
	}

	/**
	 * @return the listOfSubProcess
	 */
	@Override
	public HashSet<String> getListOfSubProcess() {
		return listOfSubProcess;
	}

	/**
	 * @return the exception
	 */
	@Override
	public Exception getException() {
		return exception;
	}

	/**
	 * @param exception
	 *            the exception to set
	 */
	@Override
	public void setException(Exception exception) {
		this.exception = exception;
	}

	@Override
	public Integer getFormId() {
		// This import command always reports form id 0.
		return 0;
	}

	@Override
	protected void createDiagram(IFile diagramFile, String processName) {
		final Diagram diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", processName, true);
		URI uri = URI.createPlatformResourceURI(diagramFile.getFullPath().toString(), true);
		// The diagram is placed in the resource before the reader runs, because the reader adds
		// process objects and flows to diagram.eResource().
		createdResource = editingDomain.getResourceSet().createResource(uri);
		createdResource.getContents().add(diagram);

		IDiagramTypeProvider dtp = GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram,
				"com.welmeren.tds.ecm.designer.diagram.bpmn.WelmerenBpmnDiagramTypeProvider");

		final IFeatureProvider featureProvider = dtp.getFeatureProvider();
		// Subprocess diagrams produced by the reader are written into the same folder as
		// diagramFile.
		ImportFromXPDLToBpmn2FileReader fileReader = new ImportFromXPDLToBpmn2FileReader(processName, processXML, diagram, featureProvider, diagramFile.getParent().getFullPath().toString());
		// The report is kept so callers can read it through getReport after the command has
		// executed.
		report = fileReader.readXPDL(server);

		/** CALL VALIDATION **/
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				WelmerenBpmnProcessValidation bpmnProcessValidation = new WelmerenBpmnProcessValidation(WSFileCache.getInstance(), diagram);
				bpmnProcessValidation.validateDiagram(diagram.eResource().getContents());
			}
		});
		t.start();
	}

	@Override
	protected String getDiagramExtension() {
		// Matches the ".process" extension the reader uses for subprocess files.
		return ".process";
	}

	public List<ReportItem> getReport() {
		return this.report;
	}

}
