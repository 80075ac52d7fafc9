/*
 * Palette tool for a parallel gateway: it makes the gateway, gives it an id and the fixed label,
 * puts it among the roots of the diagram's resource and has it drawn at the clicked spot.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ParallelGateway;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

/**
 * Palette tool of the ECM diagram: creates a ParallelGateway in the diagram's resource and draws it.
 */
public class CreateParallelGatewayFeature extends AbstractCreateECMFeature {

	public static final String FEATURE_ID_KEY = "parallelgateway"; //$NON-NLS-1$

	public CreateParallelGatewayFeature(IFeatureProvider fp) {
		super(fp, Messages.PARALELO, Messages.ADICIONAR_GATEWAY_PARALELO);
	}

	@Override
	public Object[] create(ICreateContext context) {
		ParallelGateway element = (ParallelGateway) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.PARALLEL_GATEWAY);
		// The id comes from the inherited id helper, and it is set before the gateway joins the
		// resource.
		element.setId(getNextId());
		element.setName(Messages.PARALELO);
		getDiagram().eResource().getContents().add(element);
		addGraphicalRepresentation(context, element);
		return new Object[] { element };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.parallelgateway"; //$NON-NLS-1$
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// Returns the runtime class of a freshly made parallel gateway; that object is only used
		// to get its class.
		return Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.PARALLEL_GATEWAY).getClass();
	}
}
