/*
 * Stand-in for Graphiti: base of the sections of the tabbed Properties view of a diagram editor;
 * gives the section the selected pictogram element, its diagram and the editor.
 */
package org.eclipse.graphiti.ui.platform;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.platform.IDiagramContainer;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;

public abstract class GFPropertySection extends AbstractPropertySection {

	/** The diagram editor the selection comes from, or null. */
	protected IDiagramContainer getDiagramContainer() {
		IWorkbenchPart part = getPart();
		if (part instanceof IDiagramContainer) {
			return (IDiagramContainer) part;
		}
		return part == null ? null : part.getAdapter(DiagramEditor.class);
	}

	protected IDiagramTypeProvider getDiagramTypeProvider() {
		IDiagramContainer container = getDiagramContainer();
		return container instanceof DiagramEditor ? ((DiagramEditor) container).getDiagramTypeProvider() : null;
	}

	protected PictogramElement getSelectedPictogramElement() {
		ISelection selection = getSelection();
		if (selection instanceof IStructuredSelection) {
			return AbstractPropertySectionFilter.getPictogramElement(((IStructuredSelection) selection).getFirstElement());
		}
		return null;
	}

	/** The diagram of the editor, else the diagram holding the selected element. */
	protected Diagram getDiagram() {
		IDiagramTypeProvider dtp = getDiagramTypeProvider();
		if (dtp != null && dtp.getDiagram() != null) {
			return dtp.getDiagram();
		}
		PictogramElement pe = getSelectedPictogramElement();
		return pe == null ? null : org.eclipse.graphiti.internal.Services.diagramOf(pe);
	}
}
