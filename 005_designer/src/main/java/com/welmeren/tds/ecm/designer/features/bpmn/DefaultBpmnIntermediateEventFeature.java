/*
 * Base feature for intermediate events: it creates a BpmnIntermediateEvent with the intermediate
 * label and this feature's type, draws it through AddBpmnIntermediateEventFeature, and takes the
 * palette image from the BPMN type. copyBusinessObject is the conversion path: when an event
 * changes to a kind other than the two multiple kinds, it clears conditions and, for most targets,
 * the trigger, then delegates to the superclass copy.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.BpmnImageByType;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnIntermediateEventFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

public abstract class DefaultBpmnIntermediateEventFeature extends AbstractBpmnFeature {

	public DefaultBpmnIntermediateEventFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}
	public DefaultBpmnIntermediateEventFeature(IFeatureProvider fp, ProcessStateBpmnType type) {
		super(fp, type);
	}
	@Override
	public Class getFeatureClass() {
		return BpmnIntermediateEvent.class;
	}
	
	@Override
	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.INTERMEDIATE_EVENT;
	}

	

	@Override
	public AbstractAddShapeFeature getAddShapeFeature(Object bo) {
		return new AddBpmnIntermediateEventFeature(getFeatureProvider());
	}

	@Override
	public Object[] create(ICreateContext context) {
		BpmnIntermediateEvent object = createBusinessObject();
		linkGraphicalToModel(object, context, false);

		return new Object[] { object };
	}

	@Override
	public BpmnIntermediateEvent createBusinessObject() {
		BpmnIntermediateEvent object = new BpmnIntermediateEvent();
		object.setId(getNextId());
		object.setName(Messages.INTERMEDIARIO);
		object.setType(getType());
		return object;
	}

	@Override
	public FlowElement copyBusinessObject(FlowElement source) {
		// Drop the conditions and trigger that the new event type does not support
		if (((BpmnIntermediateEvent) source).getType() != this.getType()
				&& this.getType() != ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId()
				&& this.getType() != ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId()) {
			((BpmnIntermediateEvent) source).setConditions(null);
			// Within such a change, the trigger survives only for timer and conditional targets.
			// Example: converting a timer event into a conditional one clears conditions but keeps
			// the trigger, while converting any event into INTERMEDIATE_EVENT_MULTIPLE skips both
			// clears because the outer test fails.
			if (this.getType() != ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId()
					&& this.getType() != ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId()) {
				((BpmnIntermediateEvent) source).setTrigger(null);
			}
		}
		// As in the other converters here, clearing writes to the source itself before the
		// superclass copy runs.
		return super.copyBusinessObject(source);
	}
	public String getCreateImageId() {
		return BpmnImageByType.getImage(this.getBpmnType());
	}

}
