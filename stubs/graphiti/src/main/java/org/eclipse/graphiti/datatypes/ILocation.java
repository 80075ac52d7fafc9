/*
 * Stand-in for Graphiti: a point.
 */
package org.eclipse.graphiti.datatypes;

public interface ILocation {

	int getX();

	int getY();
}
