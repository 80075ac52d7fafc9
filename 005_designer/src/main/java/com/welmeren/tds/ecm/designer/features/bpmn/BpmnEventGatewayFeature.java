/*
 * Binds the generic gateway feature to the event gateway type by passing the static type constant
 * to the superclass constructor.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnEventGatewayFeature extends DefaultBpmnGatewayFeature {

	public BpmnEventGatewayFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.GATEWAY_EVENT;

}
