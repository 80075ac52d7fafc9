/*
 * Stand-in for Graphiti: creation of both graphics algorithms and pictogram elements.
 */
package org.eclipse.graphiti.services;

public interface ICreateService extends IGaCreateService, IPeCreateService {
}
