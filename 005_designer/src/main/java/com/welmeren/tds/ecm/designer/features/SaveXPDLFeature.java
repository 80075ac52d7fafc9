/*
 * Writes the diagram as XPDL through XPDLExportMarshaller, then saves the diagram editor and
 * reports success. The export runs at once inside execute. The save and the information dialog are
 * queued together on the UI thread, so the dialog follows the save.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.export.bpmn20.export.XPDLExportMarshaller;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class SaveXPDLFeature extends AbstractCustomFeature {

	public SaveXPDLFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return "Save to XPDL";
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return "Generate the XPDL file";
	}

	/**
	 * Return true.
	 *
	 * @return true, if can execute
	 */
	public boolean canExecute(ICustomContext context) {
		// Always available, whatever the selection.
		return true;
	}

	public void execute(ICustomContext context) {
		XPDLExportMarshaller marshaler = new XPDLExportMarshaller();
		// A plain NullProgressMonitor is used, so the export shows no progress.
		marshaler.marshallDiagram(getDiagram(), new NullProgressMonitor());

		// The dialog is reached only if doSave returns without throwing, since both run in this
		// one runnable.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram()).doSave(new NullProgressMonitor());
				// Title and message come from the Messages constants used by the XPDL export
				// wizard page.
				MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						Messages.XPDLExportWizardPage_Title, Messages.XPDLExportWizardPage_Success);
			}
		});
	}
}
