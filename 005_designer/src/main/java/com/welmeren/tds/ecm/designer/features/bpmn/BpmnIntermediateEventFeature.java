/*
 * Creation feature for plain intermediate events. It gives the intermediate event base class the
 * INTERMEDIATE_EVENT_NORMAL type from its public constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnIntermediateEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_NORMAL;

	public BpmnIntermediateEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
