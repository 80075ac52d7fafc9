package org.eclipse.dd.di;

/**
 * Diagram interchange: Plane.
 */
public interface Plane extends Node {
}
