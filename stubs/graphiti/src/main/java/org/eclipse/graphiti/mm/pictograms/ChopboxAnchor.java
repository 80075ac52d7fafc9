/*
 * Stand-in for Graphiti: the interface ChopboxAnchor of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;


public interface ChopboxAnchor extends Anchor {
}
