/*
 * Binds the generic task feature to the business-rule task type by passing the static type
 * constant to the superclass constructor.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnBusinessRuleTaskFeature extends DefaultBpmnTaskFeature {

	public BpmnBusinessRuleTaskFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.TASK_BUSINESS_RULE;

}
