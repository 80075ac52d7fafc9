/*
 * Stand-in for Graphiti: creates the edit part of each pictogram element in the stand-in editor.
 */
package org.eclipse.graphiti.ui.internal.parts;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.ui.editor.DiagramEditor;

public class PartFactory implements EditPartFactory {

	private final DiagramEditor editor;

	public PartFactory(DiagramEditor editor) {
		this.editor = editor;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		if (model instanceof Diagram) {
			part = new DiagramEditPart(editor);
		} else if (model instanceof ContainerShape) {
			part = new ContainerShapeEditPart(editor);
		} else if (model instanceof Shape) {
			part = new ShapeEditPart(editor);
		} else if (model instanceof Connection) {
			// Every connection gets the free-form part, and any other model gets null; Graphiti
			// also has Manhattan, curved and anchor parts.
			part = new FreeFormConnectionEditPart(editor);
		}
		if (part != null) {
			part.setModel(model);
		}
		return part;
	}
}
