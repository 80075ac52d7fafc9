/*
 * Abstract palette feature for tasks. A new BpmnTask takes the next id, its BPMN type's name and
 * numeric type, and notification on, and is drawn by AddBpmnTaskFeature. On a type change,
 * copyBusinessObject clears the attributes the new type does not use. After the base copy, it
 * carries the source's attached intermediate events over to the new task.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.BpmnImageByType;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnTaskFeature;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

/**
 * Classe abstrada default para a criação de tarefas
 * 
 *
 */
public abstract class DefaultBpmnTaskFeature extends AbstractBpmnFeature {

	public DefaultBpmnTaskFeature(IFeatureProvider fp, ProcessStateBpmnType type) {
		super(fp, type);
	}
	
	public DefaultBpmnTaskFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}
	
	public Object[] create(ICreateContext context) {
		 BpmnTask object = createBusinessObject();
		 linkGraphicalToModel(object, context, true);
	     return new Object[] { object };
	}

	/**
	 * Notification starts switched on for every task created from the palette.
	 */
	public BpmnTask createBusinessObject() {
		 BpmnTask object = new BpmnTask();
	     object.setId(getNextId());
	     object.setName(getBpmnType().getName());
	     object.setType(getType());
	     object.setNotify(true);
	     return object;
	}
	
	/**
	 * The clearing rules change the source object and run only when the source and target types
	 * differ. Example: a script task becoming a service task loses its message data and script
	 * file name and keeps its service name.
	 */
	public FlowElement copyBusinessObject(FlowElement source) {
		if (((BpmnTask)source).getType() != getType()) {
			// A manual target gets an empty manager mechanism, not null, and no assignment
			// controller.
			if (getType() == ProcessStateBpmnType.TASK_MANUAL.getId()) {
				((BpmnTask)source).setManagerMechanism("");
				((BpmnTask)source).setManagerAssignmentController(null);
			}
			if (getType() != ProcessStateBpmnType.TASK_MAIL.getId()) {
				((BpmnTask)source).setMessageData(null);
			}
			if (getType() != ProcessStateBpmnType.TASK_BUSINESS_RULE.getId() &&
					getType() !=ProcessStateBpmnType.TASK_SERVICE.getId()) {
				((BpmnTask)source).setServiceName(null);
 			}
			// This rule depends on the source type, not the target type. Business rule, script and
			// service tasks lose their script file name on any type change.
			if (((BpmnTask)source).getType() == ProcessStateBpmnType.TASK_BUSINESS_RULE.getId() ||
					((BpmnTask)source).getType() == ProcessStateBpmnType.TASK_SCRIPT.getId() ||
					((BpmnTask)source).getType() == ProcessStateBpmnType.TASK_SERVICE.getId()) {
					((BpmnTask)source).setScriptFileName(null);
	 			}
		}
		BpmnTask newTask = (BpmnTask) super.copyBusinessObject(source);
		//Sets the events
		if (((BpmnTask)source).getAttachedEvents() != null) {
			for(BpmnIntermediateEvent event : ((BpmnTask)source).getAttachedEvents()) {
				newTask.getAttachedEvents().add(event);
			}		
		}
		return newTask;
	}
	
	public String getCreateImageId() {
		return BpmnImageByType.getImage(getBpmnType());
	}
	
	public Class getFeatureClass() {
		return BpmnTask.class;
	}

	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.TASK;
	}
	
	public AbstractAddShapeFeature getAddShapeFeature(Object object) {
		return new AddBpmnTaskFeature(getFeatureProvider());
	}

}
