package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Field Extension</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface FieldExtension extends BaseElement {
} // FieldExtension
