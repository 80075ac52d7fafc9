/*
 * Exposes a condition through a single string value.
 */
package org.eclipse.bpmn2.documentacional;

public interface IBpmnCondition {

	public String getValue();
	
}
