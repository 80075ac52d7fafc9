package org.eclipse.bpmn2.di;

import org.eclipse.emf.ecore.EObject;

/**
 * BPMN diagram interchange: DocumentRoot.
 */
public interface DocumentRoot extends EObject {
}
