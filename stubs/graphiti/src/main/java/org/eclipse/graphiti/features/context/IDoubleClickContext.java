/*
 * Stand-in for Graphiti: the context of a double click on pictogram elements.
 */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IDoubleClickContext extends IPictogramElementContext {

	PictogramElement[] getPictogramElements();
}
