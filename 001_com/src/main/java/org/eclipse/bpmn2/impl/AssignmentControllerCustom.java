package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assignment by a mechanism known only by its name (a custom mechanism of the server).
 */
public class AssignmentControllerCustom implements AssignmentController {

	private String mechanismName;

	public AssignmentControllerCustom() {
	}

	public AssignmentControllerCustom(String mechanismName) {
		this.mechanismName = mechanismName;
	}

	public String getMechanismName() {
		return mechanismName;
	}

	public void setMechanismName(String mechanismName) {
		this.mechanismName = mechanismName;
	}
}
