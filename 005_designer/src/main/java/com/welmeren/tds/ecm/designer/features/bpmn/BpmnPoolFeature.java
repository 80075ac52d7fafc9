/*
 * Creation feature for pools. It gives the pool base class its localized name and tooltip, a
 * palette image id, the feature key "pool" and a fixed type of 0 in place of a
 * ProcessStateBpmnType id.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnPoolFeature extends DefaultBpmnPoolFeature {

	public BpmnPoolFeature(final IFeatureProvider fp) {
		super(fp, Messages.POOL, Messages.BpmnPoolFeature_Tooltip);
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.pool";
	}

	@Override
	public String getFeatureIdKey() {
		return "pool";
	}

	@Override
	public int getType() {
		return 0;
	}

}
