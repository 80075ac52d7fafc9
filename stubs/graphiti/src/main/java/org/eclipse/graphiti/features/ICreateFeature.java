/*
 * Stand-in for Graphiti: creates a business object and its shape (a palette tool).
 */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.ICreateContext;

public interface ICreateFeature extends IFeature {

	boolean canCreate(ICreateContext context);

	Object[] create(ICreateContext context);

	String getCreateName();

	String getCreateDescription();

	String getCreateImageId();
}
