/*
 * Adds task shapes exactly as AddTaskFeature does, but always uses the annotation icon id,
 * whatever the business object.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;

public class AddAnnotationTaskFeature extends AddTaskFeature {

	public AddAnnotationTaskFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	protected String getIcon(EObject bo) {
		return "com.welmeren.tds.ecm.designer.annotation";
	}

}
