package org.eclipse.dd.di;

/**
 * Diagram interchange: Label.
 */
public interface Label extends Node {
}
