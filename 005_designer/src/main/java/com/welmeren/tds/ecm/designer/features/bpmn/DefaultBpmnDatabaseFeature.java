/*
 * Base feature for database elements: create builds a BpmnDatabase through createBusinessObject,
 * links it to the graphical element at the create location, and returns it as the single created
 * object. getAddShapeFeature hands drawing to AddBpmnDatabaseEventFeature, and subclasses supply
 * the concrete BPMN type and palette image id.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnDatabaseEventFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

public abstract class DefaultBpmnDatabaseFeature extends AbstractBpmnFeature {

	public DefaultBpmnDatabaseFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType);
	}

	public DefaultBpmnDatabaseFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}

	@Override
	public Class getFeatureClass() {
		return BpmnDatabase.class;
	}

	@Override
	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.DATABASE;
	}

	public abstract String getCreateImageId();

	@Override
	public AbstractAddShapeFeature getAddShapeFeature(Object bo) {
		return new AddBpmnDatabaseEventFeature(getFeatureProvider());
	}

	@Override
	public Object[] create(ICreateContext context) {
		BpmnDatabase object = createBusinessObject();
		// The false flag matches the other non-annotation features here; only annotations pass
		// true.
		linkGraphicalToModel(object, context, false);
		return new Object[] { object };
	}

	@Override
	public BpmnDatabase createBusinessObject() {
		BpmnDatabase object = new BpmnDatabase();
		// The id comes from getNextId, and the stored type is this feature's own type value.
		object.setId(getNextId());
		object.setName(Messages.DATABASE);
		object.setType(getType());
		return object;
	}
}
