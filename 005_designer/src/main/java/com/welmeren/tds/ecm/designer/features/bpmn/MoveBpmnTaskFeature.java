package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IMoveShapeContext;

/**
 * Moves a task; its attached events move with it as its children. A task is not dropped into
 * another task.
 */
public class MoveBpmnTaskFeature extends DefaultBpmnMoveFeature {

	public MoveBpmnTaskFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canMoveShape(IMoveShapeContext context) {
		if (getBusinessObjectForPictogramElement(context.getTargetContainer()) instanceof BpmnTask) {
			return false;
		}
		return super.canMoveShape(context);
	}
}
