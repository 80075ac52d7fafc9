/*
 * Creates a new element next to an existing one: the first selected pictogram becomes the source
 * of a pending connection, whose context travels inside the create context under a property key. A
 * user task, end event or exclusive gateway creator, picked by the key given at construction, then
 * builds the element in the source's container at the click location. Only elements placed
 * directly on the diagram qualify.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.impl.CreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

public class DragDropCreateFeature extends AbstractCustomFeature {

	private String featureKey;

	public DragDropCreateFeature(IFeatureProvider fp, String featureKey) {
		super(fp);
		this.featureKey = featureKey;
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		// Only the first selected pictogram element is considered.
		PictogramElement pe = context.getPictogramElements()[0];
		if (pe != null) {
			return pe.eContainer() instanceof Diagram;
		}
		return false;
	}

	public void execute(ICustomContext context) {
		PictogramElement pe = context.getPictogramElements()[0];
		if (pe != null) {
			CreateContext createContext = new CreateContext();
			createContext.setTargetContainer((ContainerShape) pe.eContainer());
			createContext.setLocation(context.getX(), context.getY());

			CreateConnectionContext connectionContext = new CreateConnectionContext();
			connectionContext.setSourcePictogramElement(pe);
			Anchor anchor = null;
			// When the element is not itself an anchor, a chopbox anchor on its container outline
			// is used; for anything else the source anchor stays null.
			if (pe instanceof Anchor) {
				anchor = (Anchor) pe;
			} else if (pe instanceof AnchorContainer) {
				anchor = Graphiti.getPeService().getChopboxAnchor((AnchorContainer) pe);
			}
			connectionContext.setSourceAnchor(anchor);

			createContext.putProperty("com.welmeren.tds.ecm.designer.connectionContext", connectionContext);

			ICreateFeature createFeature = getCreateFeature();
			createFeature.create(createContext);
		}
	}

	private ICreateFeature getCreateFeature() {
		// Any key other than these three yields null.
		if (featureKey.equals("usertask")) {
			return new CreateUserTaskFeature(getFeatureProvider());
		} else if (featureKey.equals("endevent")) {
			return new CreateEndEventFeature(getFeatureProvider());
		} else if (featureKey.equals("exclusivegateway")) {
			return new CreateExclusiveGatewayFeature(getFeatureProvider());
		}
		return null;
	}

}
