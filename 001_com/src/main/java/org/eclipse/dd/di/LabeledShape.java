package org.eclipse.dd.di;

/**
 * Diagram interchange: LabeledShape.
 */
public interface LabeledShape extends Shape {
}
