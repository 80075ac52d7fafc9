package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assigns the task to the user named in a form field. Saved through ToXMLSerializer, so it stays a bean.
 */
public class AssignmentControllerFormField implements AssignmentController {

	private String formField;

	public AssignmentControllerFormField() {
	}

	public String getFormField() {
		return formField;
	}

	public void setFormField(String formField) {
		this.formField = formField;
	}

	public String getMechanismName() {
		return "Campo Formulário";
	}
}
