package org.eclipse.dd.di;

import org.eclipse.emf.ecore.EObject;

/**
 * Diagram interchange: DiagramElement.
 */
public interface DiagramElement extends EObject {
}
