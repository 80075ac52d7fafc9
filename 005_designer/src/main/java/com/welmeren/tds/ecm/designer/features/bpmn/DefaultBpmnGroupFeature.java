/*
 * Base feature for group elements: create builds a BpmnGroup with the next id and an empty name,
 * links it to the graphical element at the create location, and returns it alone.
 * AddBpmnGroupFeature draws it, and subclasses provide the palette image id.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnGroupFeature;

import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

public abstract class DefaultBpmnGroupFeature extends AbstractBpmnFeature {

	public DefaultBpmnGroupFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType);
	}

	public DefaultBpmnGroupFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}

	@Override
	public Class getFeatureClass() {
		return BpmnGroup.class;
	}

	@Override
	public BpmnFeatureGroup getFeatureGroup() {
		// Groups are listed in the POOL palette group.
		return BpmnFeatureGroup.POOL;
	}

	public abstract String getCreateImageId();

	@Override
	public AbstractAddShapeFeature getAddShapeFeature(Object bo) {
		return new AddBpmnGroupFeature(getFeatureProvider());
	}

	@Override
	public Object[] create(ICreateContext context) {
		BpmnGroup object = createBusinessObject();
		linkGraphicalToModel(object, context, false);
		return new Object[] { object };
	}

	@Override
	public BpmnGroup createBusinessObject() {
		BpmnGroup object = new BpmnGroup();
		object.setId(getNextId());
		// Unlike the other element builders in this package, no type is written to the group, only
		// an id and a name.
		object.setName("");
		return object;
	}
}
