package org.eclipse.bpmn2;

/**
 * Assignment mechanism of a task: decides who receives it.
 */
public interface AssignmentController {

	/**
	 * Name of the mechanism, as the server and the mechanism lists know it.
	 */
	String getMechanismName();

}
