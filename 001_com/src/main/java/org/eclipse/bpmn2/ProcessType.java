package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Process Type</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public enum ProcessType {
	NONE
}
