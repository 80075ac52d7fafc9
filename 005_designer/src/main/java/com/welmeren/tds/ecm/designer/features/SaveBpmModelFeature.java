/*
 * Custom feature that starts the bpmn export of the current diagram. execute builds a
 * FeatureExportBpm bound to this feature, passes it the diagram's BpmnProcess as found by
 * WELMERENUiUtil, and runs the export. canExecute is true for every context, so the action is
 * always enabled.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.ui.FeatureExportBpm;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;

/**
 * Exports the currently selected diagram to the bpmn 2.0 xml file.
 */

public class SaveBpmModelFeature extends AbstractCustomFeature {

	public SaveBpmModelFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public String getName() {
		return "Save to bpmn 2.0"; //$NON-NLS-1$
	}

	@Override
	public String getDescription() {
		return "Generate the bpmn 2.0 xml file"; //$NON-NLS-1$
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		return true;
	}

	@Override
	public void execute(ICustomContext context) {

		FeatureExportBpm export = new FeatureExportBpm(this);
		BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());

		export.setProcess(process);

		// A null process is still handed to setProcess; only the id and definition lookups need a
		// non-null process.
		if (process != null) {
			export.setProcessId(process.getId());
			export.setProcessDefinition(process.getProcessDefinition());
		}
		// Open the export process
		export.execute();
	}

}
