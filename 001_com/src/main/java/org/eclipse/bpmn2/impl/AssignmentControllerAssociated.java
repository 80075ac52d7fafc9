/*
 * Holds a list of other assignment controllers and whether their users are combined by AND or OR,
 * with AND by default. It stores the setting only and does not resolve users itself.
 */
package org.eclipse.bpmn2.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.eclipse.bpmn2.AssignmentController;

/**
 * Combines several controllers: the users of all of them (AND) or of any of them (OR).
 */
public class AssignmentControllerAssociated implements AssignmentController {

	private AssignmentControllerAssociatedType type = AssignmentControllerAssociatedType.AND;
	private List<AssignmentController> controllers = new ArrayList<AssignmentController>();

	public AssignmentControllerAssociated() {
	}

	public AssignmentControllerAssociatedType getType() {
		return type;
	}

	public void setType(AssignmentControllerAssociatedType type) {
		this.type = type;
	}

	public List<AssignmentController> getControllers() {
		return controllers;
	}

	/**
	 * Copies the given collection, so later changes to the caller's collection do not reach this
	 * list; getControllers returns the live list.
	 */
	public void setControllers(Collection<AssignmentController> controllers) {
		this.controllers = new ArrayList<AssignmentController>(controllers);
	}

	public String getMechanismName() {
		return "Associado";
	}
}
