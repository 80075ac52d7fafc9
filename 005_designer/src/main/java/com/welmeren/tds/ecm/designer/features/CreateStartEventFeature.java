/*
 * Palette tool that creates a start event with a new id and the fixed label, adds it among the
 * roots of the diagram's resource and then draws it where the user clicked.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.StartEvent;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

/**
 * Palette tool of the ECM diagram: creates a StartEvent in the diagram's resource and draws it.
 */
public class CreateStartEventFeature extends AbstractCreateECMFeature {

	public static final String FEATURE_ID_KEY = "startevent"; //$NON-NLS-1$

	public CreateStartEventFeature(IFeatureProvider fp) {
		super(fp, Messages.INICIO, Messages.EVENTOINICIAL);
	}

	@Override
	public Object[] create(ICreateContext context) {
		StartEvent element = (StartEvent) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.START_EVENT);
		element.setId(getNextId());
		element.setName(Messages.INICIO);
		// The event is stored before it is drawn, so the add feature links the new shape to an
		// element that is already in the diagram's file.
		getDiagram().eResource().getContents().add(element);
		addGraphicalRepresentation(context, element);
		return new Object[] { element };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.startevent.none"; //$NON-NLS-1$
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// A start event is created on every call only so that its implementation class can be
		// returned; the instance is dropped.
		return Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.START_EVENT).getClass();
	}
}
