/*
 * Base for ECM palette create features. Subclasses give an id key and an element class, which are
 * used to generate the next element id in the current diagram. Creation is allowed only on the
 * diagram itself or inside a swim lane.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;

public abstract class AbstractCreateECMFeature extends AbstractCreateFeature {

	public AbstractCreateECMFeature(final IFeatureProvider fp, final String name, final String description) {
		super(fp, name, description);
	}

	protected abstract String getFeatureIdKey();

	protected abstract Class getFeatureClass();

	protected String getNextId() {
		return WELMERENUiUtil.getNextId(getFeatureClass(), getFeatureIdKey(), getDiagram());
	}

	@Override
	public boolean canCreate(final ICreateContext context) {
		// A container with no linked business object, or with one of any type other than SwimLane,
		// is rejected.
		boolean canCreate = context.getTargetContainer() instanceof Diagram;
		if (!canCreate) {
			final EObject bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
			if (bo instanceof SwimLane) {
				canCreate = true;
			}
		}
		return canCreate;
	}
}
