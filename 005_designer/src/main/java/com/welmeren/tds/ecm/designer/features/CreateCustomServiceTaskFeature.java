/*
 * Creates automatic tasks under a caller-given name, description and custom service task id,
 * adding no behavior of its own.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.graphiti.features.IFeatureProvider;

public class CreateCustomServiceTaskFeature extends CreateAutomaticTaskFeature {
	
	public CreateCustomServiceTaskFeature(IFeatureProvider fp, String name, String description, String customServiceTaskId) {
		super(fp, name, description, customServiceTaskId);
	}

}
