/*
 * Move feature for intermediate events. An event attached to a task can only be moved onto that
 * task's shape, and other events follow the general BPMN move rules.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IMoveShapeContext;

/**
 * Feature específica para move os eventos intermediários
 * 
 *
 */
public class MoveBpmnIntermediateFeature extends DefaultBpmnMoveFeature {

	public MoveBpmnIntermediateFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canMoveShape(IMoveShapeContext context) {
		// The cast assumes the moved shape is linked to a BpmnIntermediateEvent.
		BpmnIntermediateEvent event = (BpmnIntermediateEvent) getBusinessObjectForPictogramElement(context.getShape());
		
		// A positive sequenceAttached value together with a parent task marks the event as
		// attached.
		if (event.getSequenceAttached() > 0 && event.getParentTask() != null) {
			Object boTarget = getBusinessObjectForPictogramElement(context.getTargetContainer());
			Object parent = event.getParentTask();
			
			return (parent.equals(boTarget));
		} else {
			return super.canMoveShape(context);
		}
		
	}
	
}
