/*
 * Stand-in for Graphiti: the context of deleting an element and its business object.
 */
package org.eclipse.graphiti.features.context;

public interface IDeleteContext extends IPictogramElementContext {
}
