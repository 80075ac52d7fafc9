/*
 * Creates a new swim lane on the diagram canvas: the model object gets the next id and a default
 * name, is added to the contents of the diagram's resource, and then gets its graphical shape.
 * Creation is allowed only when the drop target is the diagram itself.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Feature de criação de Swimlanes.
 */
public class CreateSwimLaneFeature extends AbstractCreateBPMNFeature {

	public static final String FEATURE_ID_KEY = "swimlane";

	public CreateSwimLaneFeature(IFeatureProvider fp) {
		super(fp, Messages.SWIMLANE, Messages.ADICIONAR_SWIM_LANE);
	}

	@Override
	public boolean canCreate(ICreateContext context) {
		return context.getTargetContainer() instanceof Diagram;
	}

	@Override
	public Object[] create(ICreateContext context) {
		final SwimLane newSwimLane = Bpmn2Factory.eINSTANCE.createSwimLane();
		newSwimLane.setId(getNextId());
		newSwimLane.setName(Messages.SWIMLANE);

		getDiagram().eResource().getContents().add(newSwimLane);

		addGraphicalRepresentation(context, newSwimLane);

		return new Object[] { newSwimLane };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.swimlane";
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// Builds a throwaway swim lane just to read its runtime implementation class, so each call
		// allocates a new object that is never used.
		return Bpmn2Factory.eINSTANCE.createSwimLane().getClass();
	}

}
