/*
 * Creates error intermediate events, but only inside a service task with execution type 1, which
 * is the value the service task feature sets on each task it creates. Both canCreate and create
 * run the same canAdd check, so create returns null instead of an event when the check fails. When
 * the check passes, create builds an event with the next id, the INTERMEDIARIO message as its name
 * and this feature's type, then hands it to linkGraphicalToModel.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.services.Graphiti;

public class BpmnIntermediateErrorEventFeature extends DefaultBpmnIntermediateEventFeature {

	public final static ProcessStateBpmnType type = ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR;

	public BpmnIntermediateErrorEventFeature(final IFeatureProvider fp) {
		super(fp, type);
	}

	@Override
	public boolean canCreate(final ICreateContext context) {
		if (canAdd(context)) {
			return true;
		}
		return false;
	}

	@Override
	public Object[] create(final ICreateContext context) {
		if (canAdd(context)) {
			final BpmnIntermediateEvent object = createBusinessObject();

			this.linkGraphicalToModel(object, context, false);

			return new Object[] { object };
		}
		return null;
	}

	@Override
	public BpmnIntermediateEvent createBusinessObject() {
		final BpmnIntermediateEvent object = new BpmnIntermediateEvent();
		object.setId(getNextId());
		object.setName(Messages.INTERMEDIARIO);
		object.setType(getType());
		return object;
	}

	/**
	 * Reads the business object linked to the target container. A BpmnTask passes only if its type
	 * equals the TASK_SERVICE id and its execution type is 1. Any other container object is
	 * refused.
	 */
	private boolean canAdd(final ICreateContext context) {
		final EObject targetObject = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
		if (targetObject instanceof BpmnTask) {
			final BpmnTask parentTask = (BpmnTask) targetObject;
			if (parentTask.getType() == ProcessStateBpmnType.TASK_SERVICE.getId() && parentTask.getExecutionType() == 1) {
				return true;
			}
		}
		return false;
	}
}
