/*
 * Stand-in for Graphiti: deletes an element and its business object.
 */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IDeleteContext;

public interface IDeleteFeature extends IFeature {

	boolean canDelete(IDeleteContext context);

	void delete(IDeleteContext context);
}
