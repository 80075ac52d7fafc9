/*
 * Rules an element reports about creating, and doing without, incoming and outgoing flows.
 */
package org.eclipse.bpmn2.documentacional;

public interface BpmnFlowValidation {

	public boolean blockCreateIncomingFlow();

	public boolean blockCreateOutgoingFlow();

	public boolean allowWithoutIncomingFlow();

	public boolean allowWithoutOutgoingFlow();

}
