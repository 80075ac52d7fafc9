/*
 * Palette tool that builds a new service task, gives it an id and a name, can tag it with a custom
 * service task id, makes it a root of the diagram's resource and draws it where the user clicked.
 * The one-argument constructor gives the plain tool, and the four-argument one lets a caller build
 * one tool per custom task kind.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.extension.ExtensionConstants;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.FieldExtension;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

/**
 * Palette tool of the ECM diagram: creates an automatic (service) task. Made for a custom service
 * task, the task carries the custom task's id (see ExtensionUtil).
 */
public class CreateAutomaticTaskFeature extends AbstractCreateECMFeature {

	public static final String FEATURE_ID_KEY = "servicetask"; //$NON-NLS-1$

	/**
	 * Null for the plain tool; otherwise written onto every task this tool creates, so that
	 * ExtensionUtil.getCustomServiceTaskId can read it back.
	 */
	private final String customServiceTaskId;

	public CreateAutomaticTaskFeature(IFeatureProvider fp) {
		this(fp, Messages.AUTOMATICA, Messages.ADICIONAR_ATIVIDADE_AUTOMATICA, null);
	}

	public CreateAutomaticTaskFeature(IFeatureProvider fp, String name, String description, String customServiceTaskId) {
		super(fp, name, description);
		this.customServiceTaskId = customServiceTaskId;
	}

	@Override
	public Object[] create(ICreateContext context) {
		ServiceTask task = (ServiceTask) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.SERVICE_TASK);
		task.setId(getNextId());
		task.setName(getCreateName());
		if (customServiceTaskId != null) {
			FieldExtension field = (FieldExtension) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.FIELD_EXTENSION);
			// This id is the same prefix that ExtensionUtil strips, followed by the custom id, so
			// a task made with the id "x" later reports "x" as its custom service task id.
			field.setId(ExtensionConstants.PROPERTY_ID_CUSTOM_SERVICE_TASK + ExtensionConstants.CUSTOM_PROPERTY_ID_SEPARATOR
					+ customServiceTaskId);
			task.getFieldExtensions().add(field);
		}
		getDiagram().eResource().getContents().add(task);
		addGraphicalRepresentation(context, task);
		return new Object[] { task };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.servicetask"; //$NON-NLS-1$
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		return Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.SERVICE_TASK).getClass();
	}
}
