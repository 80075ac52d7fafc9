/*
 * Stand-in for Graphiti: which element an editor would open for direct editing after an add; the
 * stand-in editor has no direct editing and only keeps what the features set.
 */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IDirectEditingInfo {

	void setMainPictogramElement(PictogramElement pe);

	void setPictogramElement(PictogramElement pe);

	void setGraphicsAlgorithm(GraphicsAlgorithm ga);

	void setActive(boolean active);
}
