/*
 * Carries one condition of an automatic activity: its order, expression, target task and
 * assignment mechanism, with the mechanism's configuration exposed both as an AssignmentController
 * and as a String.
 */
package org.eclipse.bpmn2;

/**
 * A condition of an automatic activity.
 */
public interface Condition {

	String getOrder();

	void setOrder(String order);

	String getExpression();

	void setExpression(String expression);

	String getTargetTask();

	void setTargetTask(String targetTask);

	String getMechanism();

	void setMechanism(String mechanism);

	AssignmentController getMecanismoAtribuicaoConfiguracao();

	void setMecanismoAtribuicaoConfiguracao(AssignmentController mecanismoAtribuicaoConfiguracao);

	String getMecanismoAtribuicaoConfiguracaoString();

	void setMecanismoAtribuicaoConfiguracaoString(String mecanismoAtribuicaoConfiguracao);

}
