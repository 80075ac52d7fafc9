package org.eclipse.dd.di;

import org.eclipse.emf.ecore.EObject;

/**
 * Diagram interchange: Diagram.
 */
public interface Diagram extends EObject {
}
