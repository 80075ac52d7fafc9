/*
 * Creation feature for mail tasks. It passes TASK_MAIL to the task base class and gives the
 * palette a separate image id for mail tasks.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnMailTaskFeature extends DefaultBpmnTaskFeature {

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.TASK_MAIL;

	public BpmnMailTaskFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.task.mail";
	}

}
