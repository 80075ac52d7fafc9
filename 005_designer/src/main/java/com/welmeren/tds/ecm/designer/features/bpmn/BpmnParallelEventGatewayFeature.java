/*
 * Creation feature for parallel event gateways. It fixes the gateway base class to the
 * GATEWAY_PARALLEL_EVENT type held in its public constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnParallelEventGatewayFeature extends DefaultBpmnGatewayFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.GATEWAY_PARALLEL_EVENT;

	public BpmnParallelEventGatewayFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
