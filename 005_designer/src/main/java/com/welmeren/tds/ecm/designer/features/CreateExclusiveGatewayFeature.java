/*
 * Palette tool for an exclusive gateway: it creates the gateway, gives it an id and the fixed
 * label, stores it at the root of the diagram's resource and asks the provider's add feature to
 * draw it where the user clicked.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ExclusiveGateway;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

/**
 * Palette tool of the ECM diagram: creates a ExclusiveGateway in the diagram's resource and draws it.
 */
public class CreateExclusiveGatewayFeature extends AbstractCreateECMFeature {

	public static final String FEATURE_ID_KEY = "exclusivegateway"; //$NON-NLS-1$

	public CreateExclusiveGatewayFeature(IFeatureProvider fp) {
		super(fp, Messages.EXCLUSIVO, Messages.ADICIONAR_GATEWAY_EXCLUSIVO);
	}

	@Override
	public Object[] create(ICreateContext context) {
		ExclusiveGateway element = (ExclusiveGateway) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.EXCLUSIVE_GATEWAY);
		element.setId(getNextId());
		element.setName(Messages.EXCLUSIVO);
		// Stored at root level, which is the same list DeleteFlowElementFeature searches for the
		// flows attached to a node.
		getDiagram().eResource().getContents().add(element);
		addGraphicalRepresentation(context, element);
		return new Object[] { element };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.exclusivegateway"; //$NON-NLS-1$
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// A new gateway is made on every call just to get its implementation class, and it is then
		// discarded.
		return Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.EXCLUSIVE_GATEWAY).getClass();
	}
}
