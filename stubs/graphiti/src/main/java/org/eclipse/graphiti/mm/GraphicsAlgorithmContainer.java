/*
 * Stand-in for Graphiti: the interface GraphicsAlgorithmContainer of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm;

import org.eclipse.emf.ecore.EObject;

public interface GraphicsAlgorithmContainer extends EObject {
}
