/*
 * Stand-in for Graphiti: a context with a location and a size (-1: none given).
 */
package org.eclipse.graphiti.features.context;

public interface IAreaContext extends ILocationContext {

	int getWidth();

	int getHeight();
}
