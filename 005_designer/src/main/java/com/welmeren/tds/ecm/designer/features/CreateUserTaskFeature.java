/*
 * Palette tool that creates a user task with a fresh id and the fixed label, places it among the
 * roots of the diagram's resource and has it drawn where the user clicked.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.UserTask;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

/**
 * Palette tool of the ECM diagram: creates a UserTask in the diagram's resource and draws it.
 */
public class CreateUserTaskFeature extends AbstractCreateECMFeature {

	public static final String FEATURE_ID_KEY = "usertask"; //$NON-NLS-1$

	public CreateUserTaskFeature(IFeatureProvider fp) {
		super(fp, Messages.ATIVIDADE, Messages.ADICIONAR_ATIVIDADE);
	}

	@Override
	public Object[] create(ICreateContext context) {
		UserTask element = (UserTask) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.USER_TASK);
		element.setId(getNextId());
		element.setName(Messages.ATIVIDADE);
		// Adding the task to the resource before drawing means the add feature links the shape to
		// an element already stored with the diagram.
		getDiagram().eResource().getContents().add(element);
		addGraphicalRepresentation(context, element);
		return new Object[] { element };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.usertask"; //$NON-NLS-1$
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// Each call builds a user task only to return its implementation class; that task is not
		// kept.
		return Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.USER_TASK).getClass();
	}
}
