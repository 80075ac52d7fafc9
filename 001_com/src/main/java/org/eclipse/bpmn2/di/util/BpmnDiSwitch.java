/*
 * Dispatches a diagram interchange object on its classifier id. It calls the case method of the
 * object's own type, then those of its supertypes in a fixed order, until one gives a non-null
 * result, and falls back to defaultCase. Subclasses override only the case methods they need.
 * Every case method here returns null, so the chain keeps going. The ids match the order of
 * BpmnDiPackage.CLASSES.
 */
package org.eclipse.bpmn2.di.util;

import org.eclipse.bpmn2.di.BPMNDiagram;
import org.eclipse.bpmn2.di.BPMNEdge;
import org.eclipse.bpmn2.di.BPMNLabel;
import org.eclipse.bpmn2.di.BPMNLabelStyle;
import org.eclipse.bpmn2.di.BPMNPlane;
import org.eclipse.bpmn2.di.BPMNShape;
import org.eclipse.bpmn2.di.BpmnDiPackage;
import org.eclipse.bpmn2.di.DocumentRoot;
import org.eclipse.dd.di.Diagram;
import org.eclipse.dd.di.DiagramElement;
import org.eclipse.dd.di.Edge;
import org.eclipse.dd.di.Label;
import org.eclipse.dd.di.LabeledEdge;
import org.eclipse.dd.di.LabeledShape;
import org.eclipse.dd.di.Node;
import org.eclipse.dd.di.Plane;
import org.eclipse.dd.di.Shape;
import org.eclipse.dd.di.Style;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * The <b>Switch</b> for the BPMN diagram interchange model: calls the case method of the object's
 * class, then those of its supertypes, until one returns a non-null result.
 *
 * @see org.eclipse.bpmn2.di.BpmnDiPackage
 */
public class BpmnDiSwitch<T> extends Switch<T> {

	/**
	 * Shared by all instances and set once, from the package's eINSTANCE, on first construction;
	 * isSwitchFor compares against it by identity.
	 */
	protected static BpmnDiPackage modelPackage;

	public BpmnDiSwitch() {
		if (modelPackage == null) {
			modelPackage = BpmnDiPackage.eINSTANCE;
		}
	}

	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		// Only classes of this exact package instance reach the id dispatch below.
		return ePackage == modelPackage;
	}

	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		T result = null;
		// Ids 0 to 6 follow CLASSES. For example, id 6 is a BPMNShape and is tried as BPMNShape,
		// LabeledShape, Shape, Node, then DiagramElement.
		switch (classifierID) {
			// DocumentRoot has no supertype chain here, so only its own case is tried.
			case 0:
				result = caseDocumentRoot((DocumentRoot) theEObject);
				break;
			case 1:
				result = caseBPMNDiagram((BPMNDiagram) theEObject);
				if (result == null) result = caseDiagram((Diagram) theEObject);
				break;
			case 2:
				result = caseBPMNEdge((BPMNEdge) theEObject);
				if (result == null) result = caseLabeledEdge((LabeledEdge) theEObject);
				if (result == null) result = caseEdge((Edge) theEObject);
				if (result == null) result = caseDiagramElement((DiagramElement) theEObject);
				break;
			case 3:
				result = caseBPMNLabel((BPMNLabel) theEObject);
				if (result == null) result = caseLabel((Label) theEObject);
				if (result == null) result = caseNode((Node) theEObject);
				if (result == null) result = caseDiagramElement((DiagramElement) theEObject);
				break;
			case 4:
				result = caseBPMNLabelStyle((BPMNLabelStyle) theEObject);
				if (result == null) result = caseStyle((Style) theEObject);
				break;
			case 5:
				result = caseBPMNPlane((BPMNPlane) theEObject);
				if (result == null) result = casePlane((Plane) theEObject);
				if (result == null) result = caseNode((Node) theEObject);
				if (result == null) result = caseDiagramElement((DiagramElement) theEObject);
				break;
			case 6:
				result = caseBPMNShape((BPMNShape) theEObject);
				if (result == null) result = caseLabeledShape((LabeledShape) theEObject);
				if (result == null) result = caseShape((Shape) theEObject);
				if (result == null) result = caseNode((Node) theEObject);
				if (result == null) result = caseDiagramElement((DiagramElement) theEObject);
				break;
		}
		// An id outside 0 to 6 leaves result null and also ends in defaultCase.
		return result == null ? defaultCase(theEObject) : result;
	}

	/**
	 * Returning null means not handled, so the next supertype case is tried; override it to return
	 * a value.
	 */
	public T caseDocumentRoot(DocumentRoot object) {
		return null;
	}

	public T caseBPMNDiagram(BPMNDiagram object) {
		return null;
	}

	public T caseBPMNEdge(BPMNEdge object) {
		return null;
	}

	public T caseBPMNLabel(BPMNLabel object) {
		return null;
	}

	public T caseBPMNLabelStyle(BPMNLabelStyle object) {
		return null;
	}

	public T caseBPMNPlane(BPMNPlane object) {
		return null;
	}

	public T caseBPMNShape(BPMNShape object) {
		return null;
	}

	public T caseDiagram(Diagram object) {
		return null;
	}

	public T caseDiagramElement(DiagramElement object) {
		return null;
	}

	public T caseEdge(Edge object) {
		return null;
	}

	public T caseLabeledEdge(LabeledEdge object) {
		return null;
	}

	public T caseNode(Node object) {
		return null;
	}

	public T caseLabel(Label object) {
		return null;
	}

	public T caseStyle(Style object) {
		return null;
	}

	public T casePlane(Plane object) {
		return null;
	}

	public T caseShape(Shape object) {
		return null;
	}

	public T caseLabeledShape(LabeledShape object) {
		return null;
	}

	@Override
	public T defaultCase(EObject object) {
		return null;
	}

}
