/*
 * Stand-in for Graphiti: the interface Polygon of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;


public interface Polygon extends Polyline {
}
