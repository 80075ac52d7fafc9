/*
 * Adds end events through AddEventFeature unchanged, which gives EndEvent its own look.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.graphiti.features.IFeatureProvider;

public class AddEndEventFeature extends AddEventFeature {

	public AddEndEventFeature(IFeatureProvider fp) {
		super(fp);
	}
}
