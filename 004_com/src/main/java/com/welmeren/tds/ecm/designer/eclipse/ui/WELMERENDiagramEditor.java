package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.Logger;
import com.welmeren.tds.ecm.designer.eclipse.editor.WELMERENEditor;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.SequenceFlowSynchronizer;
import com.welmeren.tds.ecm.designer.eclipse.util.ExtensionPointUtil;

import java.util.Collection;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.UpdateListener;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Editor do diagrama que dá suporte aos diagramas do ECM
 */
@Deprecated
public class WELMERENDiagramEditor extends AbstractWelmerenDiagramEditor implements WELMERENEditor {

	public static final String ID                                   = "com.welmeren.tds.ecm.designer.ecmeditor";
	/**
	 * Shared by all instances; once cached it stays until set again or its editor is disposed, so
	 * it can belong to another editor.
	 */
	private static GraphicalViewer activeGraphicalViewer;
	
	// Utilizado para gestão do redimencionamento do contorno das swimlanes
	private FigureCanvas figureCanvas;
	private Diagram diagram;
	private IEditorPart editorPart;
	private DiagramEditorInput diagramEditorInput;
	
	/**
	 * Saves without synchronizing sequence flows or running the export marshallers.
	 */
	public void doOnlySave(final IProgressMonitor monitor) {
		super.doSave(monitor);
	}
	
	@Override
	public void doSave(final IProgressMonitor monitor) {
		// Refreshes the shared viewer with this editor's own viewer at save time.
		activeGraphicalViewer = this.getGraphicalViewer();
		// Sequence flows are synchronized before the base save so the saved model includes them.
		SequenceFlowSynchronizer.synchronize(this.getDiagram().getConnections(), (DiagramEditor) this.getEditorPart());
		super.doSave(monitor);
				
		Collection<ExportMarshaller> activeExportMarshallers = ExtensionPointUtil.getActiveExportMarshallers();
		// Export runs only after the save; its failures are logged and do not undo the save.
		if (activeExportMarshallers.size() > 0) {
			Diagram diagram = this.getDiagram();
			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			try {
				ExportMarshallerRunnable exportMarshallerRunnable = new ExportMarshallerRunnable(diagram, activeExportMarshallers);
				progressService.busyCursorWhile(exportMarshallerRunnable);
			} catch (Exception e) {
				Logger.logError(com.welmeren.tds.ecm.designer.model.Messages.ERRO_AO_SALVAR, e);
			}
		}
	}
	
	/**
	 * Falls back to the active editor only when nothing is cached, and only if that editor is a
	 * WELMERENDiagramEditor; otherwise returns null. Off the display thread (the export runs on a
	 * worker) there is no active window, and so no active editor.
	 */
	public static GraphicalViewer getActiveGraphicalViewer() {
		if (activeGraphicalViewer == null) {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IEditorPart editorActivePart = window == null ? null : window.getActivePage().getActiveEditor();
			if ((editorActivePart != null) && (editorActivePart instanceof WELMERENDiagramEditor)) {
				activeGraphicalViewer = ((WELMERENDiagramEditor) editorActivePart).getGraphicalViewer();
			}
		}
		return activeGraphicalViewer;
	}
	
	/**
	 * 
	 * @param activeGraphicalViewer
	 */
	public static void setActiveGraphicalViewer(final GraphicalViewer activeGraphicalViewer) {
		WELMERENDiagramEditor.activeGraphicalViewer = activeGraphicalViewer;
	}

	@Override
	public void dispose() {
		if (activeGraphicalViewer == this.getGraphicalViewer()) {
			activeGraphicalViewer = null;
		}
		super.dispose();
	}

	
	@Override
	protected void createGraphicalViewer(Composite parent) {
		super.createGraphicalViewer(parent);
		// The listener is added only on the first call; the cast expects the viewer's control to
		// be a FigureCanvas.
		if (this.figureCanvas == null) {
			GraphicalViewer graphicalViewer = this.getGraphicalViewer();
			Control control = graphicalViewer.getControl();
			figureCanvas = (FigureCanvas)control;
			figureCanvas.getLightweightSystem().getUpdateManager().addUpdateListener(new UpdateListener() {
				
				@Override
				public void notifyPainting(Rectangle damage, Map dirtyRegions) {}
				
				// Swim lanes are refitted on every validation of the canvas, so they follow any
				// layout change.
				@Override
				public void notifyValidating() {
					SwimLaneResizer.doReposicionarERedimencionar(WELMERENDiagramEditor.this.getDiagram());
				}
			});
		}
	}
	
	@Override
	protected Diagram getDiagram() {
		if (diagram == null) {
			diagram = this.getDiagramTypeProvider().getDiagram();
		}
		return diagram;
	}
	
	/**
	 * Caches this editor instance at the first call.
	 */
	public IEditorPart getEditorPart() {
		if (this.editorPart == null) {
			editorPart = this;
		}
		return editorPart;
	}
	
	@Override
	public DiagramEditorInput getDiagramEditorInput() {
		if (this.diagramEditorInput == null) {
			// Reads the input through getEditorPart().
			diagramEditorInput = (DiagramEditorInput)this.getEditorPart().getEditorInput();
		}
		return diagramEditorInput;
	}
	
}
