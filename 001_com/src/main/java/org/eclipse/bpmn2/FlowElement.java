package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Flow Element</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface FlowElement extends BaseElement {
	String getName();

	void setName(String value);

	FlowElement clone();

} // FlowElement
