/*
 * Creation feature for parallel gateways. It fixes the gateway base class to the GATEWAY_PARALLEL
 * type held in its public constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnParallelGatewayFeature extends DefaultBpmnGatewayFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.GATEWAY_PARALLEL;

	public BpmnParallelGatewayFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
