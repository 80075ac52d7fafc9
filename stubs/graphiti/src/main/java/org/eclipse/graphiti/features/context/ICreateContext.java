/*
 * Stand-in for Graphiti: the context of creating a business object and its shape.
 */
package org.eclipse.graphiti.features.context;

public interface ICreateContext extends IAreaContext, ITargetContext {
}
