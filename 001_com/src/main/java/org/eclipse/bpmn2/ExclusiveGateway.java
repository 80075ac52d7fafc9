package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Exclusive Gateway</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface ExclusiveGateway extends Gateway {
} // ExclusiveGateway
