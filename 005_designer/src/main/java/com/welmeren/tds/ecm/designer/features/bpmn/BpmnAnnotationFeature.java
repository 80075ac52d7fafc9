/*
 * Sets up the generic annotation feature with its label and tooltip messages, an annotation image
 * id and the key "annotationtask"; getType always returns 0.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnAnnotationFeature extends DefaultBpmnAnnotationFeature {

	public BpmnAnnotationFeature(final IFeatureProvider fp) {
		super(fp, Messages.ANOTACAO, Messages.BpmnAnnotationFeature_Tooltip);
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.data.annotation";
	}

	@Override
	public String getFeatureIdKey() {
		return "annotationtask";
	}

}
