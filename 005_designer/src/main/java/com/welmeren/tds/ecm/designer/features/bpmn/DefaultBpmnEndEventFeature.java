/*
 * Base feature for end events: it creates a BpmnEndEvent named with the end label and this
 * feature's type, draws it with AddBpmnEndEventFeature, and derives the palette image from the
 * BPMN type. When an existing end event is converted into this kind, copyBusinessObject clears
 * stale conditions before the superclass copy runs.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.BpmnImageByType;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnEndEventFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

public abstract class DefaultBpmnEndEventFeature extends AbstractBpmnFeature {

	public DefaultBpmnEndEventFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType);
	}

	public DefaultBpmnEndEventFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}

	@Override
	public Class getFeatureClass() {
		return BpmnEndEvent.class;
	}

	@Override
	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.END_EVENT;
	}

	

	@Override
	public AbstractAddShapeFeature getAddShapeFeature(Object bo) {
		return new AddBpmnEndEventFeature(getFeatureProvider());
	}

	@Override
	public Object[] create(ICreateContext context) {
		BpmnEndEvent object = createBusinessObject();
		linkGraphicalToModel(object, context, false);
		return new Object[] { object };
	}

	@Override
	public BpmnEndEvent createBusinessObject() {
		BpmnEndEvent object = new BpmnEndEvent();
		object.setId(getNextId());
		object.setName(Messages.FIM);
		object.setType(getType());
		return object;
	}

	@Override
	public FlowElement copyBusinessObject(FlowElement source) {
		// Conditions only survive when the type is unchanged or the target is a multiple end event
		if (((BpmnEndEvent) source).getType() != this.getType()	&& this.getType() != ProcessStateBpmnType.END_EVENT_MULTIPLE.getId()){
			((BpmnEndEvent) source).setConditions(null);
		}
		// The clearing writes to the source itself before copying. Example: converting one
		// non-multiple end event into a different non-multiple kind drops its conditions, while
		// converting into END_EVENT_MULTIPLE or into the same kind keeps them.
		return super.copyBusinessObject(source);
	}

	public String getCreateImageId() {
		// The image is looked up from the BPMN type, so subclasses need not override this, unlike
		// the abstract version in the annotation, database, document and group features.
		return BpmnImageByType.getImage(this.getBpmnType());
	}

}
