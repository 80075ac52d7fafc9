package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>I No Incoming</b></em>'.
 * Marker: a flow node of this kind is valid without incoming sequence flows.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface INoIncoming {
} // INoIncoming
