package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Callable Element</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface CallableElement extends BaseElement {
	String getName();

	void setName(String value);

} // CallableElement
