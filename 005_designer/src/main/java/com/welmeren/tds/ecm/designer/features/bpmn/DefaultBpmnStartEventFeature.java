/*
 * Abstract palette feature for start events. The new BpmnStartEvent takes the next id, the start
 * message as its name and this feature's numeric type, and is drawn by AddBpmnStartEventFeature.
 * copyBusinessObject is the path used when an existing event takes on this feature's type. Before
 * the base copy, it clears the fields the new type does not use.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.BpmnImageByType;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnStartEventFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

/**
 * Classe abstrata para a criação de evento inicial
 * 
 *
 */
public abstract class DefaultBpmnStartEventFeature extends AbstractBpmnFeature {

	public DefaultBpmnStartEventFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType);
	}

	public DefaultBpmnStartEventFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}

    public Object[] create(ICreateContext context) {    	
        BpmnStartEvent object = createBusinessObject();
        linkGraphicalToModel(object, context, false);
        return new Object[] { object };
    }
    
    public  BpmnStartEvent createBusinessObject() {
    	BpmnStartEvent object = new BpmnStartEvent();
        object.setId(getNextId());
        object.setName(Messages.INICIO);
        object.setType(getType());
        return object;
    }
    
    /**
     * Fields are cleared on the source object itself, and only when its type differs from this
     * feature's type. Example: turning a normal start event into a signal one clears the
     * initializer configuration, the conditions and the trigger.
     */
    public FlowElement copyBusinessObject(FlowElement source) {
    	if (((BpmnStartEvent)source).getType() != getType()) {
    		// The initializer configuration is dropped whenever the normal type is on either side
    		// of the change.
    		if (((BpmnStartEvent)source).getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId()
    				|| getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId()) {
    			((BpmnStartEvent)source).setInitializerConfiguration(null);
    		}
    		// Conditions survive only when the target type is multiple or parallel multiple.
    		if (getType() != ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()
    				&& getType() != ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId()) {
    			((BpmnStartEvent)source).setConditions(null);
    		}
    		// The trigger is dropped for normal and signal targets.
    		if (getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId()
    				|| getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId()) {
    			((BpmnStartEvent)source).setTrigger(null);
    		}
    	}
    	return super.copyBusinessObject(source);
    }
    
	public Class getFeatureClass() {
		return BpmnStartEvent.class;
	}

	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.START_EVENT;
	}
	
	public AbstractAddShapeFeature getAddShapeFeature(Object object) {
		return new AddBpmnStartEventFeature(getFeatureProvider());
	}
	
    /**
     * The palette icon is looked up by BPMN type, so subclasses need not override this.
     */
    public String getCreateImageId() {
        return BpmnImageByType.getImage(getBpmnType());
    }	

}
