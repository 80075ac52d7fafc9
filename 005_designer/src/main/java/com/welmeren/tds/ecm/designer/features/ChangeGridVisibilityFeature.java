/*
 * Toggles the diagram grid. Any positive grid unit is set to 0 and the grid hidden; a unit of 0 or
 * less is set to 10 and the grid shown. Both the diagram model and the active viewer's
 * snap-to-grid spacing and visibility properties are updated, so the change appears at once.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;

public class ChangeGridVisibilityFeature extends AbstractCustomFeature {

	public ChangeGridVisibilityFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public String getName() {
		return "Exibir/ocultar grid do diagrama";
	}

	@Override
	public String getDescription() {
		return "Exibe ou oculta o grid do diagrama";
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		// The toggle is offered in every context.
		return true;
	}

	@Override
	public void execute(ICustomContext context) {
		int gridUnit = getDiagram().getGridUnit();

		boolean showGrid = false;

		if (gridUnit > 0) {
			gridUnit = 0;
		} else {
			gridUnit = 10;
			showGrid = true;
		}

		getDiagram().setGridUnit(gridUnit);

		WelmerenBpmnDiagramEditor.getActiveGraphicalViewer().setProperty("SnapToGrid.GridSpacing",
				new Dimension(gridUnit, gridUnit));
		WelmerenBpmnDiagramEditor.getActiveGraphicalViewer().setProperty("SnapToGrid.isVisible", showGrid);

	}
}
