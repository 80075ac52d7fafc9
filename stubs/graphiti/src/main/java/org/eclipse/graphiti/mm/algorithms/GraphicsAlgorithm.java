/*
 * Stand-in for Graphiti: the interface GraphicsAlgorithm of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.styles.AbstractStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Position, size, style, child and parent links and the owning pictogram element are default
 * methods over MmPackage features named by string, while Graphiti declares them abstract.
 */
public interface GraphicsAlgorithm extends GraphicsAlgorithmContainer, AbstractStyle {

	default int getX() {
		return MmPackage.getInt(this, "x");
	}

	default void setX(int value) {
		MmPackage.set(this, "x", value);
	}

	default int getY() {
		return MmPackage.getInt(this, "y");
	}

	default void setY(int value) {
		MmPackage.set(this, "y", value);
	}

	default int getWidth() {
		return MmPackage.getInt(this, "width");
	}

	default void setWidth(int value) {
		MmPackage.set(this, "width", value);
	}

	default int getHeight() {
		return MmPackage.getInt(this, "height");
	}

	default void setHeight(int value) {
		MmPackage.set(this, "height", value);
	}

	default Style getStyle() {
		return (Style) MmPackage.get(this, "style");
	}

	default void setStyle(Style value) {
		MmPackage.set(this, "style", value);
	}

	default EList<GraphicsAlgorithm> getGraphicsAlgorithmChildren() {
		return MmPackage.list(this, "graphicsAlgorithmChildren");
	}

	default GraphicsAlgorithm getParentGraphicsAlgorithm() {
		return (GraphicsAlgorithm) MmPackage.get(this, "parentGraphicsAlgorithm");
	}

	default void setParentGraphicsAlgorithm(GraphicsAlgorithm value) {
		MmPackage.set(this, "parentGraphicsAlgorithm", value);
	}

	default PictogramElement getPictogramElement() {
		return (PictogramElement) MmPackage.get(this, "pictogramElement");
	}

	default void setPictogramElement(PictogramElement value) {
		MmPackage.set(this, "pictogramElement", value);
	}
}
