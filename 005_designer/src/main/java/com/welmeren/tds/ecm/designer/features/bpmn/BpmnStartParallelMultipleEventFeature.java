/*
 * Creation feature for parallel multiple start events. It only supplies
 * START_EVENT_PARALLEL_MULTIPLE to the start event base class, which does the rest.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnStartParallelMultipleEventFeature extends DefaultBpmnStartEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE;

	public BpmnStartParallelMultipleEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
