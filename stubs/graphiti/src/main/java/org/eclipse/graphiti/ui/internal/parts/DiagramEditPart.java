/*
 * Stand-in for Graphiti: the edit part of the diagram; a freeform layer holding the top shapes.
 */
package org.eclipse.graphiti.ui.internal.parts;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.graphiti.ui.editor.DiagramEditor;

public class DiagramEditPart extends ContainerShapeEditPart {

	public DiagramEditPart(DiagramEditor editor) {
		super(editor);
	}

	@Override
	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		return layer;
	}

	@Override
	protected void refreshVisuals() {
	}

	@Override
	public boolean isSelectable() {
		return true;
	}
}
