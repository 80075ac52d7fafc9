/*
 * Sets up the generic group feature with its label and tooltip messages, a group image id and the
 * key "grupo"; getType always returns 0.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnGroupFeature extends DefaultBpmnGroupFeature {

	public BpmnGroupFeature(final IFeatureProvider fp) {
		super(fp, Messages.GRUPO, Messages.BpmnGroupFeature_Tooltip);
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.group";
	}

	@Override
	public String getFeatureIdKey() {
		return "grupo";
	}

	@Override
	public int getType() {
		return 0;
	}
}
