/*
 * Binds the generic gateway feature to the exclusive gateway type by passing the static type
 * constant to the superclass constructor.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnExclusiveGatewayFeature extends DefaultBpmnGatewayFeature {

	public BpmnExclusiveGatewayFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.GATEWAY_EXCLUSIVE;

}
