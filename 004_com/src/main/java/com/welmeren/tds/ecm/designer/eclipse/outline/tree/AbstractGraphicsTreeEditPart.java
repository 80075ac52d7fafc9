package com.welmeren.tds.ecm.designer.eclipse.outline.tree;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.editparts.AbstractTreeEditPart;

/**
 * A node of the outline tree of a diagram's graphics model: it shows the model's type and has the
 * objects the model contains as children. It installs no edit policies, so it only displays.
 */
public abstract class AbstractGraphicsTreeEditPart extends AbstractTreeEditPart {

	public AbstractGraphicsTreeEditPart(Object model) {
		super(model);
	}

	@Override
	protected void createEditPolicies() {
		// DO NOTHING
	}

	@Override
	protected String getText() {
		Object model = getModel();
		return model instanceof EObject ? ((EObject) model).eClass().getName() : String.valueOf(model);
	}

	@Override
	protected List<Object> getModelChildren() {
		Object model = getModel();
		return model instanceof EObject ? new ArrayList<Object>(((EObject) model).eContents()) : new ArrayList<Object>();
	}
}
