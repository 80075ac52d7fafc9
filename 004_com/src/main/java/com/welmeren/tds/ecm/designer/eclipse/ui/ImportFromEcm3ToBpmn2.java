/*
 * Fetches a process's XML from the server through WSMethods.importProcess and passes it to
 * ImportFromEcm3ToBpmn2ElementsCommand, which builds the diagram; the result is opened afterwards
 * in the BPMN editor whose id getEditorId returns.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.server.core.WSMethods;

import org.eclipse.core.resources.IContainer;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class ImportFromEcm3ToBpmn2 extends CreateDiagramFromXML {

	private WSMethods wsm;

	public ImportFromEcm3ToBpmn2(WSMethods wsm) {
		this.wsm = wsm;
	}

	@Override
	public String getProcessXML(String processName) throws Exception {
		// Each call makes one web-service request; getOperation calls this once per command.
		String bpmn1Process = wsm.importProcess(processName);
		return convertToBpmn2(bpmn1Process);
	}

	@Override
	public boolean isOpenAfterCreated() throws Exception {
		return true;
	}

	@Override
	protected AbstractElementsRecordingCommand getOperation(TransactionalEditingDomain editingDomain, String processName, IContainer targetFolder, String server, boolean first) throws Exception {
		// The XML is fetched before the command is built, so request failures propagate out of
		// getOperation.
		return new ImportFromEcm3ToBpmn2ElementsCommand(editingDomain, processName, getProcessXML(processName), targetFolder, server, first);
	}
	
	/* (non-Javadoc)
	 * @see com.welmeren.tds.ecm.designer.eclipse.ui.CreateDiagramFromXML#getEditorId()
	 */
	@Override
	protected String getEditorId() {
		return "com.welmeren.tds.ecm.designer.bpmneditor";
	}

	/**
	 * Returns the XML exactly as received.
	 */
	private String convertToBpmn2(String bpmn1Process) {
		return bpmn1Process;
	}

}
