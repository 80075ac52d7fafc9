/*
 * Stand-in for Graphiti: the answer of updateNeeded.
 */
package org.eclipse.graphiti.features;

public interface IReason {

	boolean toBoolean();
}
