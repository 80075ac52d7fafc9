/*
 * Stand-in for Graphiti: the interface Rectangle of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;


public interface Rectangle extends GraphicsAlgorithm {
}
