/*
 * Binds the generic end-event feature to the compensate end event by passing the static type
 * constant to the superclass constructor.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnEndCompensateEventFeature extends DefaultBpmnEndEventFeature {

	public BpmnEndCompensateEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.END_EVENT_COMPENSATE;
}
