/*
 * Contract for exporting a Graphiti process diagram to a server as a BPMN process through a
 * wizard.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.server.core.WelreliaServer;

import org.eclipse.graphiti.mm.pictograms.Diagram;

public interface IExportBpm {
	public Diagram getDiagram();

	public ExportProcessBpmnWizard getExportProcessBPMWizard(WelreliaServer targetWelreliaServer, String documentId);

	public void execute();

	public void doExport() throws Exception;

}
