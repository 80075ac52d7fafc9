package org.eclipse.bpmn2;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Flow Node</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface FlowNode extends FlowElement {
	EList<SequenceFlow> getIncoming();

	EList<SequenceFlow> getOutgoing();

} // FlowNode
