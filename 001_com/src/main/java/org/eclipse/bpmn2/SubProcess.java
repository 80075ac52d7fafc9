package org.eclipse.bpmn2;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Sub Process</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface SubProcess extends Activity, FlowElementsContainer {
	EList<FlowElement> getFlowElements();

	String getSubProcessId();

	void setSubProcessId(String value);

} // SubProcess
