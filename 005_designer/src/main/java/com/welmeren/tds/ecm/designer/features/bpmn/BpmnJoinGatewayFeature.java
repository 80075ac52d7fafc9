/*
 * Creation feature for join gateways. It fixes the gateway base class to the GATEWAY_JOIN type
 * held in its public constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnJoinGatewayFeature extends DefaultBpmnGatewayFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.GATEWAY_JOIN;

	public BpmnJoinGatewayFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
