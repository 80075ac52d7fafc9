/*
 * Builds on Graphiti's DefaultRemoveFeature, but canRemove returns false for every context, so the
 * framework never removes anything through this feature.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;

/**
 * Feature used for remove an element.
 */
public class RemoveFlowElementFeature extends DefaultRemoveFeature {

	public RemoveFlowElementFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canRemove(IRemoveContext context) {
		return false;
	}

}
