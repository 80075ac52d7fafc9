/*
 * Creation feature for parallel multiple intermediate events. It passes
 * INTERMEDIATE_EVENT_PARALLEL_MULTIPLE to the intermediate event base class, which does everything
 * else.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnIntermediateParallelMultipleEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE;

	public BpmnIntermediateParallelMultipleEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
