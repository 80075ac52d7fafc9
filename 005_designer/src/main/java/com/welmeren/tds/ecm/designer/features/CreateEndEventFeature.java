/*
 * Palette tool that builds an end event, names it with the fixed label, adds it as a root of the
 * diagram's resource next to the diagram itself, and then draws it where the user clicked.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.EndEvent;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

/**
 * Palette tool of the ECM diagram: creates a EndEvent in the diagram's resource and draws it.
 */
public class CreateEndEventFeature extends AbstractCreateECMFeature {

	public static final String FEATURE_ID_KEY = "endevent"; //$NON-NLS-1$

	public CreateEndEventFeature(IFeatureProvider fp) {
		super(fp, Messages.FINAL, Messages.EVENTOFINAL);
	}

	@Override
	public Object[] create(ICreateContext context) {
		EndEvent element = (EndEvent) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.END_EVENT);
		element.setId(getNextId());
		element.setName(Messages.FINAL);
		// The event goes into the resource before the add feature draws it, so the shape is linked
		// to an element that is already in the diagram's file.
		getDiagram().eResource().getContents().add(element);
		addGraphicalRepresentation(context, element);
		return new Object[] { element };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.endevent.none"; //$NON-NLS-1$
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// Each call creates a throwaway end event only to return its runtime implementation class;
		// the instance is not kept.
		return Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.END_EVENT).getClass();
	}
}
