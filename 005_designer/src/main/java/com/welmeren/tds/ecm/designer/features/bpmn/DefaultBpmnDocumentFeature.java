/*
 * Base feature for document elements: create builds a BpmnDocument with the next id, the document
 * label and this feature's type, links it to the graphical element at the create location, and
 * returns it alone. Drawing goes to AddBpmnDocumentFeature, and subclasses give the palette image
 * id.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnDocumentFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

public abstract class DefaultBpmnDocumentFeature extends AbstractBpmnFeature {

	public DefaultBpmnDocumentFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType);
	}

	public DefaultBpmnDocumentFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}

	@Override
	public Class getFeatureClass() {
		return BpmnDocument.class;
	}

	@Override
	public BpmnFeatureGroup getFeatureGroup() {
		// Documents share the DATABASE palette group with database and annotation elements.
		return BpmnFeatureGroup.DATABASE;
	}

	public abstract String getCreateImageId();

	@Override
	public AbstractAddShapeFeature getAddShapeFeature(Object bo) {
		return new AddBpmnDocumentFeature(getFeatureProvider());
	}

	@Override
	public Object[] create(ICreateContext context) {
		BpmnDocument object = createBusinessObject();
		// The false flag matches the database, event, gateway and group features; annotations pass
		// true.
		linkGraphicalToModel(object, context, false);
		return new Object[] { object };
	}

	@Override
	public BpmnDocument createBusinessObject() {
		BpmnDocument object = new BpmnDocument();
		object.setId(getNextId());
		object.setName(Messages.DOCUMENTO);
		object.setType(getType());
		return object;
	}
}
