/*
 * Stand-in for Graphiti: the interface Ellipse of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;


public interface Ellipse extends GraphicsAlgorithm {
}
