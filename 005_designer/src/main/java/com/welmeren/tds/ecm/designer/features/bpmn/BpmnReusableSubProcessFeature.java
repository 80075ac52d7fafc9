package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnReusableSubProcessFeature extends DefaultBpmnSubProcessFeature {

	/**
	 * The type handed to the superclass is SUBPROCESS_ADHOC, whatever the class name says.
	 */
	public final static ProcessStateBpmnType type = ProcessStateBpmnType.SUBPROCESS_ADHOC;

	public BpmnReusableSubProcessFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
