package org.eclipse.dd.di;

/**
 * Diagram interchange: LabeledEdge.
 */
public interface LabeledEdge extends Edge {
}
