/*
 * Stand-in for Graphiti: the context of removing an element from the diagram.
 */
package org.eclipse.graphiti.features.context;

public interface IRemoveContext extends IPictogramElementContext {
}
