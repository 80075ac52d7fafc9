/*
 * Creation feature for inclusive gateways. It only fixes the gateway base class to the
 * GATEWAY_INCLUSIVE type held in its public constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnInclusiveGatewayFeature extends DefaultBpmnGatewayFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.GATEWAY_INCLUSIVE;

	public BpmnInclusiveGatewayFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
