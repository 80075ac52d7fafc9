/*
 * Base feature for gateways: createBusinessObject names each new BpmnGateway after its BPMN type,
 * and copyBusinessObject strips attributes the target gateway kind cannot hold when a gateway is
 * converted from another kind. Drawing goes to AddBpmnGatewayFeature, and the palette image comes
 * from the BPMN type.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.BpmnImageByType;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;

public abstract class DefaultBpmnGatewayFeature extends AbstractBpmnFeature {

	public DefaultBpmnGatewayFeature(IFeatureProvider fp, ProcessStateBpmnType type) {
		super(fp, type);
	}

	public DefaultBpmnGatewayFeature(IFeatureProvider fp, String name, String descricao) {
		super(fp, name, descricao);
	}

	@Override
	public Class getFeatureClass() {
		return BpmnGateway.class;
	}

	@Override
	public BpmnFeatureGroup getFeatureGroup() {
		return BpmnFeatureGroup.GATEWAY;
	}

	

	@Override
	public AbstractAddShapeFeature getAddShapeFeature(Object bo) {
		return new AddBpmnGatewayFeature(getFeatureProvider());
	}
	 

	@Override
	public Object[] create(ICreateContext context) {
		BpmnGateway object = createBusinessObject();
		linkGraphicalToModel(object, context, false);
		
		return new Object[] { object };
	}

	@Override
	public BpmnGateway createBusinessObject() {
		BpmnGateway object = new BpmnGateway();
		object.setId(getNextId());
		// Gateways take the BPMN type's name instead of a fixed label, unlike the event features.
		object.setName(this.getBpmnType().getName());
		object.setType(getType());
		return object;
	}

	@Override
	public FlowElement copyBusinessObject(FlowElement source) {
		// Drop the attributes that the new gateway type does not support
		if (((BpmnGateway) source).getType() != this.getType()) {
			// Only a complex target keeps the script file name; converting a complex gateway into
			// an exclusive one clears it.
			if (this.getType() != ProcessStateBpmnType.GATEWAY_COMPLEX.getId()){
				((BpmnGateway) source).setScriptFileName(null);
			}
			// The condition survives only for exclusive, inclusive and exclusive event targets;
			// converting inclusive into complex clears the condition but keeps the script name.
			if (this.getType() != ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId()
					&& this.getType() != ProcessStateBpmnType.GATEWAY_INCLUSIVE.getId()
					&& this.getType() != ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId()){
				((BpmnGateway) source).setCondition(null);
			}
		}
		// A same-type copy skips both checks, and any clearing has already changed the source
		// before the superclass copy.
		return super.copyBusinessObject(source);
	}

	public String getCreateImageId() {
		return BpmnImageByType.getImage(this.getBpmnType());
	}
	
	
}
