/*
 * Exports one Graphiti diagram as an image through the marshaller supplied by the extension point.
 * export finds an editor already showing the diagram, or opens one without activating it. It then
 * records that editor's graphical viewer as the active one and passes the diagram and viewer to
 * the marshaller. Afterwards it closes the editor, but only if export opened it itself. Calls need
 * an active workbench window and page.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui.documentation;

import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExtensionPointUtil;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.internal.WorkbenchPage;

public class ExportDiagramImage {

	private Diagram diagram;

	public ExportDiagramImage(Diagram diagram) {
		this.diagram = diagram;
	}

	public void export() throws WorkbenchException {

		ExportMarshaller imageMarshaller = BpmnExtensionPointUtil.getExportImageMarshaller();
		SubProgressMonitor monitor = new SubProgressMonitor(new NullProgressMonitor(), 0);

		// open the diagram
		boolean openEditor = false;
		WorkbenchPage workbenchPage = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart editorPart;

		GraphitiUi.getEmfService().createResourceSetAndEditingDomain().dispose();
		// Maps the diagram's type id to the provider id that the editor input needs.
		String providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(diagram.getDiagramTypeId());

		// The input is keyed by the diagram's EMF URI, so findEditor returns an editor that
		// already shows this exact diagram.
		DiagramEditorInput editorInput = new DiagramEditorInput(EcoreUtil.getURI(diagram), providerId);
		editorPart = workbenchPage.findEditor(editorInput);
		if (editorPart == null) {
			workbenchPage = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			// The false argument opens the editor without activating it. The flag records that
			// this method owns the editor and must close it.
			editorPart = workbenchPage.openEditor(editorInput, "com.welmeren.tds.ecm.designer.bpmneditor", false); //$NON-NLS-1$
			openEditor = true;
		}
		// Stores this editor's viewer as the static active viewer before marshalling starts.
		WelmerenBpmnDiagramEditor.setActiveGraphicalViewer(editorPart.getAdapter(GraphicalViewer.class));

		GraphicalViewer graphicalViewer = WelmerenBpmnDiagramEditor.getGraphicalViewer(editorPart, workbenchPage);

		monitor = new SubProgressMonitor(new NullProgressMonitor(), 0);

		imageMarshaller.marshallDiagram(diagram, monitor, graphicalViewer, null, null);

		// Editors that were open before the call stay open. Passing false closes the editor
		// without saving.
		if (editorPart != null && openEditor) {
			workbenchPage.closeEditor(editorPart, false);
		}

	}
}
