/*
 * Creation feature for script tasks. The task base class does all the work, using the TASK_SCRIPT
 * type from this constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnScriptTaskFeature extends DefaultBpmnTaskFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.TASK_SCRIPT;

	public BpmnScriptTaskFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
