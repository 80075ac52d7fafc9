/*
 * Start events are added exactly as AddEventFeature adds events, with no changed behaviour.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.graphiti.features.IFeatureProvider;

public class AddStartEventFeature extends AddEventFeature {

	public AddStartEventFeature(IFeatureProvider fp) {
		super(fp);
	}
}
