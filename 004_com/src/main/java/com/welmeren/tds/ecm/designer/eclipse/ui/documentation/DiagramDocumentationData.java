/*
 * Holds a diagram and a list of its flow elements as a plain mutable pair. The setters store the
 * given references as they are.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui.documentation;

import java.util.ArrayList;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.graphiti.mm.pictograms.Diagram;

public class DiagramDocumentationData {

	private Diagram diagram;

	/**
	 * Stays null until setContents is called.
	 */
	private ArrayList<FlowElement> contents;

	public Diagram getDiagram() {
		return diagram;
	}

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	public ArrayList<FlowElement> getContents() {
		return contents;
	}

	public void setContents(ArrayList<FlowElement> contents) {
		this.contents = contents;
	}

}
