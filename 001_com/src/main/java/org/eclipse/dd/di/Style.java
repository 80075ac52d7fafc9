package org.eclipse.dd.di;

import org.eclipse.emf.ecore.EObject;

/**
 * Diagram interchange: Style.
 */
public interface Style extends EObject {
}
