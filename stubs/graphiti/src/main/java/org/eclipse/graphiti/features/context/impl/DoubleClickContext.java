/*
 * Stand-in for Graphiti: the context of a double click on the given elements.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IDoubleClickContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class DoubleClickContext extends Context implements IDoubleClickContext {

	private final PictogramElement[] pictogramElements;

	public DoubleClickContext(PictogramElement[] pictogramElements) {
		this.pictogramElements = pictogramElements;
		setPictogramElement(pictogramElements.length == 0 ? null : pictogramElements[0]);
	}

	public PictogramElement[] getPictogramElements() {
		return pictogramElements;
	}
}
