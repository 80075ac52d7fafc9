/*
 * Abstract palette feature for subprocesses. The new BpmnSubProcess takes the next id, this
 * feature's numeric type and the name registered for that type, and is drawn by
 * AddBpmnSubProcessFeature. On a type change, copyBusinessObject clears the attributes the target
 * type does not use and then calls the base copy.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.BpmnImageByType;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnSubProcessFeature;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

/**
 * Classe abstrada default para a criação de subprocessos
 * 
 *
 */
public abstract class DefaultBpmnSubProcessFeature extends AbstractBpmnFeature {

	public DefaultBpmnSubProcessFeature(IFeatureProvider fp, ProcessStateBpmnType type) {
		super(fp, type);
	}
	
	public DefaultBpmnSubProcessFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}
	
	public Object[] create(ICreateContext context) {
		 BpmnSubProcess object = createBusinessObject();
		 // Passes true, as the task feature does. The pool, lane and start event features pass
		 // false.
		 linkGraphicalToModel(object, context, true);
	     return new Object[] { object };
	}

	public BpmnSubProcess createBusinessObject() {
		 BpmnSubProcess object = new BpmnSubProcess();
	     object.setId(getNextId());
	     object.setName(getSubProcessName());
	     object.setType(getType());
	     return object;
	}
	
	public String getCreateImageId() {
		return BpmnImageByType.getImage(getBpmnType());
	}

	/**
	 * Runs only when the source's type differs from this feature's type, and it changes the source
	 * object itself. Non-normal targets lose the linked process and get loop type 0. Non-adhoc
	 * targets lose the initial-task flag and get colleague selection 0. Example: adhoc to normal
	 * keeps the process and clears the other two.
	 */
	public FlowElement copyBusinessObject(FlowElement source) {
		if (((BpmnSubProcess)source).getType() != getType()) {
			if (getType() != ProcessStateBpmnType.SUBPROCESS_NORMAL.getId()) {
				((BpmnSubProcess)source).setProcess(null);
				((BpmnSubProcess)source).setLoopType(0);
			} 
			if (getType() != ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
				((BpmnSubProcess)source).setInitialTask(false);
				((BpmnSubProcess)source).setSelectColleague(0);
			}
		}
		return super.copyBusinessObject(source);
	}
	
	@Override
	public Class getFeatureClass() {
		return BpmnSubProcess.class;
	}

	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.SUBPROCESS;
	}
	
	/**
	 * The name comes from the properties registered for the numeric type returned by getType.
	 */
	private String getSubProcessName() {
        return ProcessStateBpmnType.getPropertiesFromValue(getType()).getName();
    }
	
	public AbstractAddShapeFeature getAddShapeFeature(Object object) {
		return new AddBpmnSubProcessFeature(getFeatureProvider());
	}

}
