/*
 * Stand-in for Graphiti: the part that holds a diagram behavior (the diagram editor).
 */
package org.eclipse.graphiti.platform;

public interface IDiagramContainer {

	IDiagramBehavior getDiagramBehavior();
}
