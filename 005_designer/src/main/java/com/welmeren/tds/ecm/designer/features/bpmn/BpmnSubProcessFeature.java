/*
 * Creation feature for sub-processes. It fixes the sub-process base class to the SUBPROCESS_NORMAL
 * type held in its public constant.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnSubProcessFeature extends DefaultBpmnSubProcessFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.SUBPROCESS_NORMAL;

	public BpmnSubProcessFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
