package org.eclipse.dd.di;

/**
 * Diagram interchange: Shape.
 */
public interface Shape extends Node {
}
