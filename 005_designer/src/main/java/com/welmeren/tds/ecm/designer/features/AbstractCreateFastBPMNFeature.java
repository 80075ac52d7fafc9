package com.welmeren.tds.ecm.designer.features;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

/**
 * Base of the tools that create an element straight away (document, annotation): same targets and
 * ids as the other BPMN tools, and the element is drawn where the user clicked.
 */
public abstract class AbstractCreateFastBPMNFeature extends AbstractCreateBPMNFeature {

	public AbstractCreateFastBPMNFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	protected void addGraphicalContent(BaseElement element, ICreateContext context) {
		addGraphicalRepresentation(context, element);
	}
}
