package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Doc Task</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface DocTask extends Task {
	String getDocument();

	void setDocument(String value);

} // DocTask
