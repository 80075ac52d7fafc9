/*
 * Contract for elements whose loop type is read and written as an int.
 */
package org.eclipse.bpmn2.documentacional;

public interface BpmnLoop{

	public int getLoopType();
	public void setLoopType(int newValue);
}
