/*
 * Creation feature for receive tasks. Its type constant is null, and that null is passed unchanged
 * to the task base class.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnReceiveTaskFeature extends DefaultBpmnTaskFeature {

	public static final ProcessStateBpmnType type = null;

	public BpmnReceiveTaskFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
