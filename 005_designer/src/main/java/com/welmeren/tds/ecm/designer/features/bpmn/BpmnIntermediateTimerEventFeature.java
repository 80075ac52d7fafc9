/*
 * Creation feature for timer intermediate events. It only supplies INTERMEDIATE_EVENT_TIMER to the
 * shared intermediate event base class, which does the rest.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnIntermediateTimerEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER;

	public BpmnIntermediateTimerEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
