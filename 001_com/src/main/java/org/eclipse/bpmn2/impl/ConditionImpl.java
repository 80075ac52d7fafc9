/*
 * Holds a condition's order, expression, target task and mechanism as strings, plus an
 * AssignmentController that the String-typed accessors turn into text and back through
 * ToXMLSerializer, so the controller can be kept wherever only text fits. Both views share the one
 * controller field.
 */
package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.util.ToXMLSerializer;

/**
 * A condition of an automatic activity: when the expression holds, the flow goes to the target task with the given assignment mechanism.
 */
public class ConditionImpl implements Condition {

	private String order;
	private String expression;
	private String targetTask;
	private String mechanism;
	/**
	 * The object behind the String accessors below; the setter stores the reference as given,
	 * without copying it.
	 */
	private AssignmentController mecanismoAtribuicaoConfiguracao;

	public ConditionImpl() {
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getTargetTask() {
		return targetTask;
	}

	public void setTargetTask(String targetTask) {
		this.targetTask = targetTask;
	}

	public String getMechanism() {
		return mechanism;
	}

	public void setMechanism(String mechanism) {
		this.mechanism = mechanism;
	}

	public AssignmentController getMecanismoAtribuicaoConfiguracao() {
		return mecanismoAtribuicaoConfiguracao;
	}

	public void setMecanismoAtribuicaoConfiguracao(AssignmentController mecanismoAtribuicaoConfiguracao) {
		this.mecanismoAtribuicaoConfiguracao = mecanismoAtribuicaoConfiguracao;
	}

	/**
	 * Encodes the current controller on every call, so the text always follows the latest value
	 * that was set.
	 */
	public String getMecanismoAtribuicaoConfiguracaoString() {
		return ToXMLSerializer.encode(getMecanismoAtribuicaoConfiguracao());
	}

	public void setMecanismoAtribuicaoConfiguracaoString(String mecanismoAtribuicaoConfiguracao) {
		// Decodes the text and casts the result. If the decoded object is not an
		// AssignmentController, a ClassCastException is thrown before the field changes.
		setMecanismoAtribuicaoConfiguracao((AssignmentController) ToXMLSerializer.decode(mecanismoAtribuicaoConfiguracao));
	}
}
