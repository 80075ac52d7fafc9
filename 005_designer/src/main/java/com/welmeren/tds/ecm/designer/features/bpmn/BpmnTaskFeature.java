/*
 * Creation feature for plain tasks. The task base class does all the work, using the TASK_NORMAL
 * type from this constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnTaskFeature extends DefaultBpmnTaskFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.TASK_NORMAL;

	public BpmnTaskFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
