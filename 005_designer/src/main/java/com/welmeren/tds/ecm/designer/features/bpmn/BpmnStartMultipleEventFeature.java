/*
 * Creation feature for multiple start events. It passes START_EVENT_MULTIPLE to the start event
 * base class, which does everything else.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnStartMultipleEventFeature extends DefaultBpmnStartEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.START_EVENT_MULTIPLE;

	public BpmnStartMultipleEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
