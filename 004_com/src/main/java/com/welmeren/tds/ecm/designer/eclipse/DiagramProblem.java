package com.welmeren.tds.ecm.designer.eclipse;

import java.util.ArrayList;
import java.util.List;

/**
 * The problems found on one node of a diagram (an empty id stands for the whole diagram).
 */
public class DiagramProblem {

	private final String idNode;

	private final List<String> problems;

	public DiagramProblem(String idNode, List<String> problems) {
		this.idNode = idNode;
		this.problems = problems;
	}

	public DiagramProblem(String idNode, String problem) {
		this(idNode, new ArrayList<String>());
		this.problems.add(problem);
	}

	public String getIdNode() {
		return idNode;
	}

	public List<String> getProblems() {
		return problems;
	}
}
