package org.eclipse.bpmn2;

import java.util.List;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Flow Elements Container</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface FlowElementsContainer extends BaseElement {
	List<FlowElement> getFlowElements();

} // FlowElementsContainer
