/*
 * Stand-in for Graphiti: the context of a custom feature on the selected elements.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class CustomContext extends Context implements ICustomContext, IPasteContext {

	private final PictogramElement[] pictogramElements;

	public CustomContext(PictogramElement[] pictogramElements) {
		this.pictogramElements = pictogramElements;
	}

	public PictogramElement[] getPictogramElements() {
		return pictogramElements;
	}
}
