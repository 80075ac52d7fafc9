/*
 * Creation feature for swim lanes. It gives the swim lane base class its localized name and
 * tooltip, a palette image id, the feature key "swimlane" and a fixed type of 0 in place of a
 * ProcessStateBpmnType id.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnSwimLaneFeature extends DefaultBpmnSwimLaneFeature {

	public BpmnSwimLaneFeature(final IFeatureProvider fp) {
		super(fp, Messages.SWIMLANE, Messages.BpmnSwimLaneFeature_Tooltip);
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.swimlane";
	}

	@Override
	public String getFeatureIdKey() {
		return "swimlane";
	}

	@Override
	public int getType() {
		return 0;
	}

}
