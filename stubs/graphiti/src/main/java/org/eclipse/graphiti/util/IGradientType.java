/*
 * Stand-in for Graphiti: the directions of a gradient.
 */
package org.eclipse.graphiti.util;

public interface IGradientType {

	int VERTICAL = 0;
	int HORIZONTAL = 1;
}
