/*
 * Base for palette create features that place BPMN elements, with an id helper and a placement
 * check. Subclasses supply an id key and an element class, which getNextId passes with the current
 * diagram to the shared id generator. Elements may be placed on the diagram itself or into a swim
 * lane. Intermediate event features may also be placed on a task.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.features.bpmn.DefaultBpmnIntermediateEventFeature;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.Iterator;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;

public abstract class AbstractCreateBPMNFeature extends AbstractCreateFeature {

	public AbstractCreateBPMNFeature(final IFeatureProvider fp, final String name, final String description) {
		super(fp, name, description);
	}

	protected abstract String getFeatureIdKey();

	protected abstract Class getFeatureClass();

	protected String getNextId() {
		return WELMERENUiUtil.getNextId(getFeatureClass(), getFeatureIdKey(), getDiagram());
	}

	@Override
	public boolean canCreate(final ICreateContext context) {
		// Containers other than the diagram are resolved to their linked business object before
		// deciding.
		boolean canCreate = context.getTargetContainer() instanceof Diagram;
		if (!canCreate) {
			final EObject bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
			if (bo instanceof SwimLane) {
				canCreate = true;
			} else if (bo instanceof BpmnTask && (this instanceof DefaultBpmnIntermediateEventFeature)) {
				// The feature's event type is compared by id against each known intermediate event
				// type. A type matching none of them leaves the task target rejected.
				final int type = ((DefaultBpmnIntermediateEventFeature) this).getType();

				// intermediate events may only be placed on a task when their type is a known intermediate event
				final Iterator iterator = ProcessStateBpmnType.getAllIntermediateEvents().iterator();
				while (iterator.hasNext()) {
					final ProcessStateBpmnType intermediate = (ProcessStateBpmnType) iterator.next();
					if (intermediate.getId() == type) {
						canCreate = true;
						break;
					}
				}

			}
		}
		return canCreate;
	}
}
