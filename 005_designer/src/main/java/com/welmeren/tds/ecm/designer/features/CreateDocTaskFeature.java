/*
 * Creates a document task with a fresh id, named with the document label, and adds it to the
 * diagram's resource before its shape is drawn. Unlike the annotation feature, it does not start
 * direct editing. The feature id key and the runtime class feed the shared create logic in the
 * base class.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

public class CreateDocTaskFeature extends AbstractCreateFastBPMNFeature {

	public static final String FEATURE_ID_KEY = "DocTask"; //$NON-NLS-1$

	public CreateDocTaskFeature(IFeatureProvider fp) {
		super(fp, Messages.DOCUMENTO, Messages.ADD_DOCUMENT_TASK);
	}

	@Override
	public Object[] create(final ICreateContext context) {
		DocTask newDocTask = Bpmn2Factory.eINSTANCE.createDocTask();
		newDocTask.setId(getNextId());

		newDocTask.setName(Messages.DOCUMENTO);
		getDiagram().eResource().getContents().add(newDocTask);
		addGraphicalContent(newDocTask, context);

		return new Object[] { newDocTask };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.doc";
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// A throwaway instance is created only to read its runtime implementation class.
		return Bpmn2Factory.eINSTANCE.createDocTask().getClass();
	}

}
