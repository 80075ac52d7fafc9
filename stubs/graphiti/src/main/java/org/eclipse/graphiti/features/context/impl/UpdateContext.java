/*
 * Stand-in for Graphiti: the context of updating an element.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class UpdateContext extends Context implements IUpdateContext {

	public UpdateContext(PictogramElement pe) {
		setPictogramElement(pe);
	}
}
