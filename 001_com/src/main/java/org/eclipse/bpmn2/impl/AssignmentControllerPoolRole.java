package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assigns the task to a pool formed by a role. Saved through ToXMLSerializer, so it stays a bean.
 */
public class AssignmentControllerPoolRole implements AssignmentController {

	private String roleId;

	public AssignmentControllerPoolRole() {
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getMechanismName() {
		return "Pool Papel";
	}
}
