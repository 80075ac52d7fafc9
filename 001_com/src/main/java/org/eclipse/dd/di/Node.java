package org.eclipse.dd.di;

/**
 * Diagram interchange: Node.
 */
public interface Node extends DiagramElement {
}
