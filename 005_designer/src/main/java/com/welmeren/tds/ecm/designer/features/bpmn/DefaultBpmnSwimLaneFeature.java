/*
 * Abstract palette feature for swimlanes. It creates a BpmnSwimLane with the next id and the lane
 * message as its name, links it without setting a type, and draws it with AddBpmnSwimLaneFeature.
 * Subclasses provide the palette image.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnSwimLaneFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

/**
 * Classe abstrada default para a criação de swimlane
 * 
 *
 */
public abstract class DefaultBpmnSwimLaneFeature extends AbstractBpmnFeature {

	public DefaultBpmnSwimLaneFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType);
	}

	public DefaultBpmnSwimLaneFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}
	
	public Object[] create(ICreateContext context) {
		BpmnSwimLane object = createBusinessObject();
        linkGraphicalToModel(object, context, false);
        return new Object[] { object };
	}
	
    public BpmnSwimLane createBusinessObject() {
    	BpmnSwimLane object = new BpmnSwimLane();
        object.setId(getNextId());
        object.setName(Messages.SWIMLANE);
        return object;
    }
    
	public abstract String getCreateImageId();
	
	public Class getFeatureClass() {
		return BpmnSwimLane.class;
	}

	/**
	 * Lanes are grouped under POOL, the same group as the pool feature.
	 */
	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.POOL;
	}
	
	public AbstractAddShapeFeature getAddShapeFeature(Object object) {
		return new AddBpmnSwimLaneFeature(getFeatureProvider());
	}

}
