/*
 * Stand-in for Graphiti: the context of deleting an element.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class DeleteContext extends Context implements IDeleteContext {

	public DeleteContext(PictogramElement pe) {
		setPictogramElement(pe);
	}
}
