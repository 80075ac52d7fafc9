/*
 * Binds the generic subprocess feature to the ad hoc subprocess type; the static constant is set
 * when the class loads, so the constructor can read it.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnAdHocSubProcessFeature extends DefaultBpmnSubProcessFeature {

	public BpmnAdHocSubProcessFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	public static final ProcessStateBpmnType type = ProcessStateBpmnType.SUBPROCESS_ADHOC;
}
