/*
 * Base feature for annotation elements: create builds a BpmnAnnotation with the next id, the
 * annotation label and this feature's type, links it to the graphical element at the create
 * location, and returns it as the single created object. AddBpmnAnnotationFeature draws it, and
 * subclasses supply only the palette image id.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnAnnotationFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

public abstract class DefaultBpmnAnnotationFeature extends AbstractBpmnFeature {

	public DefaultBpmnAnnotationFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType);
	}

	public DefaultBpmnAnnotationFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}

	@Override
	public Class getFeatureClass() {
		return BpmnAnnotation.class;
	}

	@Override
	public BpmnFeatureGroup getFeatureGroup() {
		// Annotations sit in the DATABASE palette group, alongside database and document elements.
		return BpmnFeatureGroup.DATABASE;
	}

	public abstract String getCreateImageId();

	@Override
	public AbstractAddShapeFeature getAddShapeFeature(Object bo) {
		return new AddBpmnAnnotationFeature(getFeatureProvider());
	}

	@Override
	public Object[] create(ICreateContext context) {
		BpmnAnnotation object = createBusinessObject();
		// Annotations pass true as the third argument to linkGraphicalToModel, whereas the
		// database, document, event, gateway and group features here pass false.
		linkGraphicalToModel(object, context, true);
		return new Object[] { object };
	}

	@Override
	public BpmnAnnotation createBusinessObject() {
		BpmnAnnotation object = new BpmnAnnotation();
		// The id comes from getNextId on each call, so every new annotation asks for its own id.
		object.setId(getNextId());
		object.setName(Messages.ANOTACAO);
		object.setType(getType());
		return object;
	}
}
