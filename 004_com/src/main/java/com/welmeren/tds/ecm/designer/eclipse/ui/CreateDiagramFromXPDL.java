/*
 * Imports an XPDL stream into BPMN2 diagrams through the inherited create-diagram flow. Instead of
 * opening an editor, it exposes the result as a report list and as a Graphiti editor input. The
 * stream is read and decoded as UTF-8 by the inherited getProcessXML. getOperation records the
 * top-level import command, and both createReportedDiagram and getEditorInput read from that
 * command afterwards.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.io.InputStream;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.ui.IEditorInput;

public class CreateDiagramFromXPDL extends CreateDiagramFromFile {

	private ImportFromXPDLtoBpmn2ElementsCommand command;
	private TransactionalEditingDomain editingDomain;

	public CreateDiagramFromXPDL(InputStream in) {
		super(in);
	}

	/**
	 * Runs the full create flow, including subprocesses and the final refresh, then returns the
	 * report of the top-level import command only.
	 */
	public List<ReportItem> createReportedDiagram(String processName, IProject project, IContainer targetFolder,
			String server) throws Exception {
		super.createDiagram(processName, project, targetFolder, server);

		// Null only when the flow threw before getOperation stored the top-level command.
		if (command == null) {
			return null;
		}

		return command.getReport();
	}

	@Override
	protected AbstractElementsRecordingCommand getOperation(TransactionalEditingDomain editingDomain, String processName,
			IContainer targetFolder, String server, boolean first) throws Exception {
		// Runs again for every subprocess, so command and editingDomain are kept only for the
		// top-level diagram.
		ImportFromXPDLtoBpmn2ElementsCommand operation = new ImportFromXPDLtoBpmn2ElementsCommand(editingDomain,
				processName, getProcessXML(processName), targetFolder, server, first);
		if (first) {
			this.editingDomain = editingDomain;
			command = operation;
		}
		return operation;
	}

	@Override
	protected String getEditorId() {
		return "com.welmeren.tds.ecm.designer.bpmneditor"; //$NON-NLS-1$
	}

	@Override
	public boolean isOpenAfterCreated() throws Exception {
		// The XPDL import never opens an editor; callers get the diagram through getEditorInput
		// instead.
		return false;
	}

	@Override
	public String getProcessXML(String processName) throws Exception {
		return super.getProcessXML(processName);
	}

	/**
	 * Returns null before any import has run.
	 */
	public IEditorInput getEditorInput() {
		if (command != null) {
			// Assumes the first root object of the created resource is the Diagram. Its diagram
			// type id is looked up for the provider id so the input matches the registered diagram
			// type.
			Diagram diagram = (Diagram) command.getCreatedResource().getContents().get(0);
			String providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(diagram.getDiagramTypeId());
			return new DiagramEditorInput(EcoreUtil.getURI(diagram), providerId);
		}
		return null;
	}

}
