package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assigns the task to a pool formed by a group. Saved through ToXMLSerializer, so it stays a bean.
 */
public class AssignmentControllerPoolGroup implements AssignmentController {

	private String groupId;

	public AssignmentControllerPoolGroup() {
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getMechanismName() {
		return "Pool Grupo";
	}
}
