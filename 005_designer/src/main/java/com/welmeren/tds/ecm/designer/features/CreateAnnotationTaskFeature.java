/*
 * Creates an annotation task with a fresh id, using the annotation label as both name and
 * description. The task is added to the diagram's resource before its shape is drawn. Direct
 * editing is then switched on, so the user can type the text right after placing the annotation.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

public class CreateAnnotationTaskFeature extends AbstractCreateFastBPMNFeature {

	public static final String FEATURE_ID_KEY = "annotationtask"; //$NON-NLS-1$

	public CreateAnnotationTaskFeature(IFeatureProvider fp) {
		super(fp, Messages.ANOTACAO, Messages.ADICIONAR_ANOTACAO);
	}

	@Override
	public Object[] create(ICreateContext context) {
		AnnotationTask newAnnotationTask = Bpmn2Factory.eINSTANCE.createAnnotationTask();
		newAnnotationTask.setId(getNextId());

		newAnnotationTask.setName(Messages.ANOTACAO);
		newAnnotationTask.setDescription(Messages.ANOTACAO);

		getDiagram().eResource().getContents().add(newAnnotationTask);
		addGraphicalContent(newAnnotationTask, context);
		// Activating direct editing here relies on the add feature having set which text the edit
		// applies to.
		getFeatureProvider().getDirectEditingInfo().setActive(true);

		return new Object[] { newAnnotationTask };
	}

	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.annotation";
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// A throwaway instance is created only to read its runtime implementation class.
		return Bpmn2Factory.eINSTANCE.createAnnotationTask().getClass();
	}

}
