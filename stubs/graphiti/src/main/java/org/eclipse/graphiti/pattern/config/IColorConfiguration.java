/*
 * Stand-in for Graphiti: a configuration interface of the patterns; the project's
 * ICompartmentPatternConfiguration extends it and declares what it needs.
 */
package org.eclipse.graphiti.pattern.config;

public interface IColorConfiguration {
}
