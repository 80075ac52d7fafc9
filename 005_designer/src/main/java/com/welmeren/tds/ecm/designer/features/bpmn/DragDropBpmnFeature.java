/*
 * Custom feature that creates a new element from a shape that sits directly on the diagram.
 * execute reads the first selected pictogram element and prepares a create context in that
 * element's parent at the requested location. It also builds a connection context whose source is
 * that element or its chopbox anchor, and stores it on the create context under a fixed property
 * key. The create feature chosen by featureKey then runs with that context.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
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

/**
 * Feature para handler de drag e drop
 * 
 *
 */
public class DragDropBpmnFeature extends AbstractCustomFeature {

	/**
	 * Matched against the feature ids of the normal task, the exclusive gateway and the normal end
	 * event.
	 */
	private String featureKey;
	
	public DragDropBpmnFeature(IFeatureProvider fp, String featureKey) {
		super(fp);
		this.featureKey = featureKey;
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		// Reads index 0, so the context must hold at least one pictogram element. Only top-level
		// elements, whose parent is the Diagram, qualify.
		PictogramElement pe = context.getPictogramElements()[0]; 
		if (pe != null) {
	        return pe.eContainer() instanceof Diagram;
		}
		return false;
	}
	
	public void execute(ICustomContext context) {
		PictogramElement pe = context.getPictogramElements()[0]; 
		if (pe != null) {
			final CreateContext createContext = new CreateContext();
			// After canExecute, the parent is the Diagram, which is a ContainerShape, so the cast
			// holds.
			createContext.setTargetContainer((ContainerShape) pe.eContainer());
			createContext.setLocation(context.getX(), context.getY());
			
			final CreateConnectionContext connectionContext = new CreateConnectionContext();
	        connectionContext.setSourcePictogramElement(pe);
	        Anchor anchor = null;
	        // An Anchor is used as is, and an anchor container gives its chopbox anchor. Any other
	        // element leaves the source anchor null.
	        if (pe instanceof Anchor) {
	        	anchor = (Anchor) pe;
	        } else if (pe instanceof AnchorContainer) {
	            anchor = Graphiti.getPeService().getChopboxAnchor((AnchorContainer) pe);
	        }
	        connectionContext.setSourceAnchor(anchor);		
			// The connection context travels to the create feature inside the create context under
			// this key.
			createContext.putProperty("com.welmeren.tds.ecm.designer.connectionContext", connectionContext);
			ICreateFeature createFeature = getCreateFeature();
			createFeature.create(createContext);
		}
	}

	/**
	 * Only the three listed keys map to a feature, and any other key yields null.
	 */
	private ICreateFeature getCreateFeature() {
		if (featureKey.equals(ProcessStateBpmnType.TASK_NORMAL.getFeatureID())) 
			return new BpmnTaskFeature(getFeatureProvider());
		if (featureKey.equals(ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getFeatureID())) 
			return new BpmnExclusiveGatewayFeature(getFeatureProvider());
		if (featureKey.equals(ProcessStateBpmnType.END_EVENT_NORMAL.getFeatureID())) 
			return new BpmnEndEventFeature(getFeatureProvider());
		return null;
	}
	
}
