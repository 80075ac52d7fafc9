package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Correlation Subscription</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface CorrelationSubscription extends BaseElement {
} // CorrelationSubscription
