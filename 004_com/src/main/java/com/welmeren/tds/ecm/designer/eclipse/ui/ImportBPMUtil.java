/*
 * Imports a BPM process by fetching its XML through the BPM web-service client and passing it to
 * ImportBPMElementsCommand; the created diagram is then opened in the designer's BPMN editor.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.bpm.ws.WSBPMMethods;

import org.eclipse.core.resources.IContainer;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Classe auxiliar para importação do arquivo
 */
public class ImportBPMUtil extends CreateDiagramFromXML {

	private WSBPMMethods wsm;

	public ImportBPMUtil(WSBPMMethods wsm) {
		this.wsm = wsm;
	}

	@Override
	public String getProcessXML(String processName) throws Exception {
		return wsm.importBPMProcess(processName);
	}

	@Override
	public boolean isOpenAfterCreated() throws Exception {
		return true;
	}

	@Override
	protected AbstractElementsRecordingCommand getOperation(TransactionalEditingDomain editingDomain, String processName, IContainer targetFolder, String server, boolean first) throws Exception {
		// The XML is fetched again on every call, using the process name as the key.
		return new ImportBPMElementsCommand(editingDomain, processName, getProcessXML(processName), targetFolder, server, first);
	}

	@Override
	protected String getEditorId() {
		return "com.welmeren.tds.ecm.designer.bpmneditor";
	}
}
