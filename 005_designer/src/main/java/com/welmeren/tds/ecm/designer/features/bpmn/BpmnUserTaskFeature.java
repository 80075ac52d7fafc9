/*
 * Binds the user-task element kind to the shared task feature by passing
 * ProcessStateBpmnType.TASK_USER to the DefaultBpmnTaskFeature constructor.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnUserTaskFeature extends DefaultBpmnTaskFeature {

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.TASK_USER;

	public BpmnUserTaskFeature(IFeatureProvider fp) {
		super(fp, type);
	}
}
