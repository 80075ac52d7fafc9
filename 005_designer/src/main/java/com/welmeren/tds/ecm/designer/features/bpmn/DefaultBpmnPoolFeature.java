/*
 * Abstract palette feature that creates pools. create builds a BpmnPool with the next id and the
 * pool message as its name, links it to the graphics through linkGraphicalToModel, and returns it
 * as the only created object. Subclasses supply only the palette image. Drawing is done by
 * AddBpmnPoolFeature, and the feature is listed in the POOL group.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnPoolFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

/**
 * Classe abstrada default para a criação de pool
 * 
 *
 */
public abstract class DefaultBpmnPoolFeature extends AbstractBpmnFeature {

	public DefaultBpmnPoolFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType);
	}

	public DefaultBpmnPoolFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}
	
    public Object[] create(ICreateContext context) {    	
        BpmnPool object = createBusinessObject();
        // Passes false here, as the start event and lane features do. The task and subprocess
        // features pass true.
        linkGraphicalToModel(object, context, false);
        return new Object[] { object };
    }
    
    /**
     * Unlike events, tasks and subprocesses, no type is set on a pool.
     */
    public  BpmnPool createBusinessObject() {
    	BpmnPool object = new BpmnPool();
        object.setId(getNextId());
        object.setName(Messages.POOL);
        return object;
    }
    
	public abstract String getCreateImageId();
	
	public Class getFeatureClass() {
		return BpmnPool.class;
	}

	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.POOL;
	}
	
	public AbstractAddShapeFeature getAddShapeFeature(Object object) {
		return new AddBpmnPoolFeature(getFeatureProvider());
	}

}
