/*
 * Stand-in for Graphiti: the behavior of a diagram editor that features and property sections
 * reach: redraw, and the editing domain.
 */
package org.eclipse.graphiti.ui.editor;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.platform.IDiagramBehavior;

public class DiagramBehavior implements IDiagramBehavior {

	private final DiagramEditor editor;

	public DiagramBehavior(DiagramEditor editor) {
		this.editor = editor;
	}

	public void refresh() {
		editor.refresh();
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editor.getEditingDomain();
	}

	public DiagramEditor getDiagramContainer() {
		return editor;
	}
}
