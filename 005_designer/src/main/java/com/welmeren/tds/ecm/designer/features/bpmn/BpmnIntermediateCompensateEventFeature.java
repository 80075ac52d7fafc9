/*
 * Creation feature for compensation intermediate events. It hands INTERMEDIATE_EVENT_COMPENSATE to
 * the intermediate event base class, which does all the other work.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnIntermediateCompensateEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_COMPENSATE;

	public BpmnIntermediateCompensateEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
