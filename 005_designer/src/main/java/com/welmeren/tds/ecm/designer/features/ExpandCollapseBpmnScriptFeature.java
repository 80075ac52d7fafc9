/*
 * Binds the inherited script expand and collapse behaviour to BPMN tasks by returning BpmnTask as
 * the handled class type.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.graphiti.features.IFeatureProvider;

/**
 * Feature de expansão das tarefas de script
 */
public class ExpandCollapseBpmnScriptFeature extends AbstractExpandCollapseScriptFeature {

	public ExpandCollapseBpmnScriptFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public Class getClassType() {
		return BpmnTask.class;
	}

}
