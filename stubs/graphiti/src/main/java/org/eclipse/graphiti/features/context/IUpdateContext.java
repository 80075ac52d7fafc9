/*
 * Stand-in for Graphiti: the context of updating an element from its business object.
 */
package org.eclipse.graphiti.features.context;

public interface IUpdateContext extends IPictogramElementContext {
}
