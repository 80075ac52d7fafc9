/*
 * Bean holding the id of the user whose groups receive the task, plus two boolean flags that are
 * false by default. It stores settings only.
 */
package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assigns the task to the groups of a user. Saved through ToXMLSerializer, so it stays a bean.
 */
public class AssignmentControllerColleagueGroup implements AssignmentController {

	private String colleagueId;
	private boolean onlyWorkGroup;
	private boolean includeCommunityGroups;

	public AssignmentControllerColleagueGroup() {
	}

	public String getColleagueId() {
		return colleagueId;
	}

	public void setColleagueId(String colleagueId) {
		this.colleagueId = colleagueId;
	}

	public boolean isOnlyWorkGroup() {
		return onlyWorkGroup;
	}

	/**
	 * Reads the same field as isOnlyWorkGroup, giving a get-style accessor beside the is-style one
	 * for bean property access.
	 */
	public boolean getOnlyWorkGroup() {
		return onlyWorkGroup;
	}

	public void setOnlyWorkGroup(boolean onlyWorkGroup) {
		this.onlyWorkGroup = onlyWorkGroup;
	}

	public boolean isIncludeCommunityGroups() {
		return includeCommunityGroups;
	}

	public void setIncludeCommunityGroups(boolean includeCommunityGroups) {
		this.includeCommunityGroups = includeCommunityGroups;
	}

	public String getMechanismName() {
		return "Grupos Colaborador";
	}
}
