/*
 * Creation feature for manual tasks. The task base class does all the work, using the TASK_MANUAL
 * type from this constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnManualTaskFeature extends DefaultBpmnTaskFeature {

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.TASK_MANUAL;

	public BpmnManualTaskFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
