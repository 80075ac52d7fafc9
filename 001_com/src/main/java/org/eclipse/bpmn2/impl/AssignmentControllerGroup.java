package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assigns the task to the users of a group. Saved through ToXMLSerializer, so it stays a bean.
 */
public class AssignmentControllerGroup implements AssignmentController {

	private String groupId;

	public AssignmentControllerGroup() {
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getMechanismName() {
		return "Grupo";
	}
}
