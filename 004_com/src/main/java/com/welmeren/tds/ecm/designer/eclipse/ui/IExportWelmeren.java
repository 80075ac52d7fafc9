/*
 * Contract for exporting a Graphiti process diagram to a Welrelia server through
 * ExportProcessWizard.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.server.core.WelreliaServer;

import org.eclipse.graphiti.mm.pictograms.Diagram;

public interface IExportWelmeren {
	public Diagram getDiagram();

	public ExportProcessWizard getExportProcessWizard(WelreliaServer targetWelreliaServer, String documentId);

	public void execute();

	public void doExport() throws Exception;

}
