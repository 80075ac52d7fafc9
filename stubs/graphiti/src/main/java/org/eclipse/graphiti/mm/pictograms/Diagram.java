/*
 * Stand-in for Graphiti: the interface Diagram of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.StyleContainer;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface Diagram extends ContainerShape, StyleContainer {

	default String getDiagramTypeId() {
		return (String) MmPackage.get(this, "diagramTypeId");
	}

	default void setDiagramTypeId(String value) {
		MmPackage.set(this, "diagramTypeId", value);
	}

	default String getName() {
		return (String) MmPackage.get(this, "name");
	}

	default void setName(String value) {
		MmPackage.set(this, "name", value);
	}

	default int getGridUnit() {
		return MmPackage.getInt(this, "gridUnit");
	}

	default void setGridUnit(int value) {
		MmPackage.set(this, "gridUnit", value);
	}

	default boolean isSnapToGrid() {
		return MmPackage.getBoolean(this, "snapToGrid");
	}

	default void setSnapToGrid(boolean value) {
		MmPackage.set(this, "snapToGrid", value);
	}

	default EList<Connection> getConnections() {
		return MmPackage.list(this, "connections");
	}

	default EList<Color> getColors() {
		return MmPackage.list(this, "colors");
	}

	default EList<Font> getFonts() {
		return MmPackage.list(this, "fonts");
	}

	default EList<PictogramLink> getPictogramLinks() {
		return MmPackage.list(this, "pictogramLinks");
	}
}
