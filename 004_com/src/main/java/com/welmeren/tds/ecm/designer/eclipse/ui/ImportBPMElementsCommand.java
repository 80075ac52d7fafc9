/*
 * Recording command that imports a downloaded BPMN process as a ".process" diagram file.
 * createDiagram writes the process XML into a new EMF file for the diagram, loads the diagram and
 * its resource, and stamps the server id on the first top-level BpmnProcess. The editing domain,
 * diagram and resource it produces are kept in fields and exposed through getters once the command
 * has run.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.FileService;
import com.welmeren.tds.ecm.designer.eclipse.util.Util;

import java.io.ByteArrayInputStream;
import java.util.HashSet;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;

public class ImportBPMElementsCommand extends AbstractElementsRecordingCommand {

	private TransactionalEditingDomain editingDomain;

	private String processName;

	private String processXML;

	private Resource createdResource;

	private Diagram diagram;

	private IContainer targetFolder;

	private String server;

	private HashSet<String> listOfSubProcess;

	private Integer formId;

	private boolean first;

	private Exception exception;

	boolean toContinue = true;

	public ImportBPMElementsCommand(TransactionalEditingDomain editingDomain, String processName, String processXML,
			IContainer targetFolder, String server, boolean first) {

		// The superclass gets the same domain, name, folder and flag; this class keeps its own
		// copies for use in createDiagram.
		super(editingDomain, processName, targetFolder, first);

		this.editingDomain = editingDomain;
		this.processName = processName;
		this.processXML = processXML;
		this.targetFolder = targetFolder;
		this.server = server;
		this.first = first;
	}

	@Override
	protected void createDiagram(IFile diagramFile, String processName) {
		URI uri = URI.createPlatformResourceURI(diagramFile.getFullPath().toString(), true);
		ByteArrayInputStream contentStream = new ByteArrayInputStream(processXML.getBytes());
		// The editing domain passed to the constructor is replaced by the one FileService returns,
		// so getEditingDomain and later steps use the domain that owns the new file.
		this.editingDomain = FileService.createEmfFileForDiagram(uri, null, null, Util.swapStreamContents(processName,
				contentStream), diagramFile);
		this.diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(diagramFile,
				editingDomain.getResourceSet());
		// Passing false fetches the resource already placed in the set by the diagram load,
		// without loading it again.
		this.createdResource = editingDomain.getResourceSet().getResource(uri, false);
		EList<EObject> diagramComponents = this.createdResource.getContents();
		for (EObject component : diagramComponents) {
			if (component instanceof BpmnProcess) {
				// The model change is wrapped in a RecordingCommand on the domain's command stack
				// because a transactional editing domain needs a write transaction for changes.
				editingDomain.getCommandStack().execute(new RecordingCommand(this.editingDomain, label) {

					@Override
					protected void doExecute() {
						((BpmnProcess) component).setServerId(server);

					}
				});
				// Only the first BpmnProcess in the resource's top-level contents gets the server
				// id.
				break;
			}
		}

	}

	@Override
	public Resource getCreatedResource() {
		return createdResource;
	}

	public Diagram getDiagram() {
		return diagram;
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
	public void setException(final Exception exception) {
		this.exception = exception;
	}

	@Override
	public Integer getFormId() {
		return formId;
	}

	@Override
	public boolean isToContinue() {
		return toContinue;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	@Override
	protected String getDiagramExtension() {
		// A file with this extension is loaded as a diagram by I18nPropertiesHandler, since its
		// extension contains "process".
		return ".process";
	}

}
