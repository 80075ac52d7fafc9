/*
 * Creation feature for plain start events. It gives the start event base class the
 * START_EVENT_NORMAL type from its public constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnStartEventFeature extends DefaultBpmnStartEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.START_EVENT_NORMAL;

	public BpmnStartEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
