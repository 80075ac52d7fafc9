/*
 * Creation feature for conditional intermediate events. The shared intermediate event base class
 * receives INTERMEDIATE_EVENT_CONDITIONAL from the public type constant and handles everything
 * else.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnIntermediateConditionalEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL;

	public BpmnIntermediateConditionalEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
