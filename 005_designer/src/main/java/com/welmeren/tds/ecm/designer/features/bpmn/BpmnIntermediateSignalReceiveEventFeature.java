/*
 * Creation feature for receiving signal intermediate events. It passes
 * INTERMEDIATE_EVENT_SIGNAL_RECEIVE to the intermediate event base class, which does everything
 * else.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnIntermediateSignalReceiveEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE;

	public BpmnIntermediateSignalReceiveEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
