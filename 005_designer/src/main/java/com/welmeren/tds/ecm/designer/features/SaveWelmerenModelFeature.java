/*
 * Exports the diagram's process as BPMN 2.0 XML through FeatureExportWelmeren, then saves the
 * diagram editor. execute reads the process object from the diagram and gives it and its id to the
 * exporter. It then runs the export and queues the editor save on the UI thread.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.ui.FeatureExportWelmeren;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.ui.PlatformUI;

public class SaveWelmerenModelFeature extends AbstractCustomFeature {

	public SaveWelmerenModelFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return "Save to bpmn 2.0";
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return "Generate the bpmn 2.0 xml file";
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
		FeatureExportWelmeren export = new FeatureExportWelmeren(this);

		BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
		export.setProcess(process);
		// A null process is still passed to the exporter; only the id is left unset.
		if (process != null) {
			export.setProcessId(process.getId());
		}
		export.execute();

		// asyncExec queues the save on the display's UI thread instead of running it inside this
		// call.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// getDiagram is evaluated only when the runnable runs, and doSave gets a
				// NullProgressMonitor, so no progress is shown.
				WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram()).doSave(new NullProgressMonitor());
			}
		});
	}
}
