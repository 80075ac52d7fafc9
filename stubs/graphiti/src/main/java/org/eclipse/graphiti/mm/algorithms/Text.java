/*
 * Stand-in for Graphiti: the interface Text of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;


public interface Text extends AbstractText {
}
