package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Documentation</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface Documentation extends BaseElement {
	String getText();

	void setText(String value);

} // Documentation
