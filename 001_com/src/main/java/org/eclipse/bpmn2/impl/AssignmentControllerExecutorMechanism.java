package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;

/**
 * Assigns the task to whoever executed another activity (idNode); returns is 0 first, 1 last, 2 all executors. Saved through ToXMLSerializer, so it stays a bean.
 */
public class AssignmentControllerExecutorMechanism implements AssignmentController {

	private String idNode;
	private int returns;

	public AssignmentControllerExecutorMechanism() {
	}

	public String getIdNode() {
		return idNode;
	}

	public void setIdNode(String idNode) {
		this.idNode = idNode;
	}

	public int getReturns() {
		return returns;
	}

	public void setReturns(int returns) {
		this.returns = returns;
	}

	public String getMechanismName() {
		return "Executor Atividade";
	}
}
