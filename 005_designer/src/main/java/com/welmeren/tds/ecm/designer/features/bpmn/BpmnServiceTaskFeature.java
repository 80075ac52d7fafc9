/*
 * Creation feature for service tasks. It takes the task that the task base class builds and sets
 * its execution type to 1 before returning it.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnServiceTaskFeature extends DefaultBpmnTaskFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.TASK_SERVICE;

	public BpmnServiceTaskFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	@Override
	public BpmnTask createBusinessObject() {
		final BpmnTask createBusinessObject = super.createBusinessObject();

		// The error intermediate event feature allows its events only inside TASK_SERVICE tasks
		// that carry this value.
		createBusinessObject.setExecutionType(1);

		return createBusinessObject;
	}

}
