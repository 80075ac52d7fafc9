package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assigns the task to the users of a role. Saved through ToXMLSerializer, so it stays a bean.
 */
public class AssignmentControllerRole implements AssignmentController {

	private String roleId;

	public AssignmentControllerRole() {
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getMechanismName() {
		return "Papel";
	}
}
