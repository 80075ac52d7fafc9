/*
 * Deletes BPMN elements, adding cleanup to the inherited flow-element deletion. Business rule and
 * service tasks also lose their script file, a task's attached intermediate events are removed
 * from picture and model, and a deleted event is unlinked from its parent task's list. Deleting a
 * shape inside a pool resizes the pool afterwards, deleting a pool also deletes its swim lanes,
 * and the confirmation prompt can be switched off through the constructor.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.property.bpmn.BpmnScriptManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Feature de exclusão de elementos
 */
public class DeleteBpmnElementFeature extends DeleteFlowElementFeature {

	/**
	 * When false, getUserDecision approves the deletion without asking the user.
	 */
	private boolean askQuestion = true;

	public DeleteBpmnElementFeature(IFeatureProvider fp) {
		super(fp);
	}

	public DeleteBpmnElementFeature(IFeatureProvider fp, boolean askQuestion) {
		this(fp);
		this.askQuestion = askQuestion;
	}

	@Override
	protected void deleteBusinessObject(Object bo) {
		super.deleteBusinessObject(bo);
		if (bo instanceof BpmnTask) {
			BpmnTask tarefa = (BpmnTask) bo;
			if (tarefa.getType() == ProcessStateBpmnType.TASK_BUSINESS_RULE.getId() || tarefa.getType() == ProcessStateBpmnType.TASK_SERVICE.getId()) {
				try {
					// A failure to remove the script file is only printed, so the rest of the
					// deletion still runs.
					BpmnScriptManager.deleteScriptFile(getDiagram(), tarefa.getId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (tarefa.getAttachedEvents() != null) {
				for (BpmnIntermediateEvent attachedEvent : tarefa.getAttachedEvents()) {
					// Each attached event is removed through the remove feature the provider gives
					// for its pictogram; an event with no such feature stays in the model.
					IRemoveContext rc = new RemoveContext(getFeatureProvider().getPictogramElementForBusinessObject(attachedEvent));
					final IFeatureProvider featureProvider = getFeatureProvider();
					IRemoveFeature removeFeature = featureProvider.getRemoveFeature(rc);
					if (removeFeature != null) {
						removeFeature.remove(rc);
						setDoneChanges(true);
						EcoreUtil.delete(attachedEvent, true);
					}
				}
				return;
			}
		} else if (bo instanceof BpmnIntermediateEvent) {
			BpmnIntermediateEvent event = (BpmnIntermediateEvent) bo;
			// Only events with a positive attach sequence and a task as parent are taken out of
			// that task's attached list.
			if ((event.getSequenceAttached() > 0) && (event.getParentTask() != null) && (event.getParentTask() instanceof BpmnTask)) {
				((BpmnTask) event.getParentTask()).getAttachedEvents().remove(event);
			}
		}
	}

	@Override
	public void delete(IDeleteContext context) {
		PictogramElement pe = context.getPictogramElement();
		List<EObject> children = new ArrayList<>();

		// Kept only when the deleted shape sits directly inside a pool shape, so that pool can be
		// resized after the deletion.
		ContainerShape parent = null;

		if (pe instanceof ContainerShape) {
			parent = ((ContainerShape) pe).getContainer();
			EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(parent);
			if (!(bo instanceof BpmnPool)) {
				parent = null;
			}

			EObject componentBO = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (componentBO instanceof BpmnPool) {
				// Swim lanes are gathered from the pool's child shapes before the pool is deleted,
				// and removed from the model only after super.delete has run.
				for (Shape shape : ((ContainerShape) pe).getChildren()) {
					if (shape instanceof ContainerShape) {
						EObject poolChild = (EObject) getBusinessObjectForPictogramElement(shape.getLink().getPictogramElement());
						if (poolChild instanceof SwimLane) {
							children.add(poolChild);
						}
					}
				}
			}
		}

		super.delete(context);

		if (parent != null) {
			new WelmerenBpmnPoolResize(null, parent, null).resizeShape();
		}

		for (EObject child : children) {
			EcoreUtil.delete(child, true);
		}
	}

	@Override
	protected boolean getUserDecision(IDeleteContext context) {
		if (!askQuestion) {
			return true;
		}
		return super.getUserDecision(context);
	}

}
