package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnReusableSubProcessFeature extends DefaultBpmnSubProcessFeature {

	/**
	 * A reusable sub-process calls another process, which is what SUBPROCESS_NORMAL holds.
	 */
	public final static ProcessStateBpmnType type = ProcessStateBpmnType.SUBPROCESS_NORMAL;

	public BpmnReusableSubProcessFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

}
