/*
 * Creation feature for receiving message intermediate events. It passes
 * INTERMEDIATE_EVENT_MESSAGE_RECEIVE to the intermediate event base class, which does everything
 * else.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnIntermediateMessageReceiveEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE_RECEIVE;

	public BpmnIntermediateMessageReceiveEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
