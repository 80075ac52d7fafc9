/*
 * Binds the generic end-event feature to the message end event by passing the static type constant
 * to the superclass constructor.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnEndMessageEventFeature extends DefaultBpmnEndEventFeature {

	public BpmnEndMessageEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.END_EVENT_MESSAGE;

}
