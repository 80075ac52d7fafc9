/*
 * Extends RemoveFlowElementFeature and again returns false from canRemove, so this feature never
 * removes any element.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IRemoveContext;

/**
 * Feature used for remove an element.
 */
public class RemoveBpmnElementFeature extends RemoveFlowElementFeature {

	public RemoveBpmnElementFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canRemove(IRemoveContext context) {
		return false;
	}

}
