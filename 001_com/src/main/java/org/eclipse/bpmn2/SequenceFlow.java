package org.eclipse.bpmn2;

import java.util.ArrayList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Sequence Flow</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface SequenceFlow extends FlowElement {
	FormalExpression getConditionExpression();

	void setConditionExpression(FormalExpression value);

	FlowNode getSourceRef();

	void setSourceRef(FlowNode value);

	FlowNode getTargetRef();

	void setTargetRef(FlowNode value);

	boolean isPermiteRetorno();

	void setPermiteRetorno(boolean value);

	boolean isFluxoAutomatico();

	void setFluxoAutomatico(boolean value);

	String getAtividadeFluxo();

	void setAtividadeFluxo(String value);

	String getAtividadeRetorno();

	void setAtividadeRetorno(String value);

	int getType();

	void setType(int value);

	ArrayList<ExtendedProperty> getExtendedFields();

	void setExtendedFields(ArrayList<ExtendedProperty> value);

	String getExpression();

	void setExpression(String value);

	boolean getPermiteRetorno();

	boolean getFluxoAutomatico();

} // SequenceFlow
