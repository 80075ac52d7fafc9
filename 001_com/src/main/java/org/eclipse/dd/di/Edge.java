package org.eclipse.dd.di;

/**
 * Diagram interchange: Edge.
 */
public interface Edge extends DiagramElement {
}
