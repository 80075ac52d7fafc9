/*
 * Stand-in for Graphiti: the context of creating a business object in a container.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICreateContext;

public class CreateContext extends Context implements ICreateContext {
}
