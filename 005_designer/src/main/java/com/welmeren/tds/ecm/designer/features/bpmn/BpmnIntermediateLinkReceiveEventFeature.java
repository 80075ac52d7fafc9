/*
 * Creation feature for receiving link intermediate events. It passes
 * INTERMEDIATE_EVENT_LINK_RECEIVE to the intermediate event base class, which does everything
 * else.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnIntermediateLinkReceiveEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE;

	public BpmnIntermediateLinkReceiveEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
