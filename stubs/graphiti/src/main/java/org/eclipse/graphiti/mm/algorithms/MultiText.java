/*
 * Stand-in for Graphiti: the interface MultiText of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;


public interface MultiText extends AbstractText {
}
