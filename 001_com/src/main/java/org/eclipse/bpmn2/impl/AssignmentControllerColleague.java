package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assigns the task to one user. Saved through ToXMLSerializer, so it stays a bean.
 */
public class AssignmentControllerColleague implements AssignmentController {

	private String colleagueId;

	public AssignmentControllerColleague() {
	}

	public String getColleagueId() {
		return colleagueId;
	}

	public void setColleagueId(String colleagueId) {
		this.colleagueId = colleagueId;
	}

	public String getMechanismName() {
		return "Usuário";
	}
}
