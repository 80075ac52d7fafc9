package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Auditing</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface Auditing extends BaseElement {
} // Auditing
