package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Formal Expression</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface FormalExpression extends BaseElement {
	String getBody();

	void setBody(String value);

} // FormalExpression
