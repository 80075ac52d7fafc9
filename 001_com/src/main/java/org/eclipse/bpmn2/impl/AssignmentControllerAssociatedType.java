package org.eclipse.bpmn2.impl;

/**
 * How an associated controller combines its controllers.
 */
public enum AssignmentControllerAssociatedType {
	AND, OR
}
