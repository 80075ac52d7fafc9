/*
 * Builds a rich-text documentation file for the diagram open in the editor, then opens it with the
 * desktop's default application. execute first collects the subprocesses listed in the diagram's
 * resource. For each one it locates the diagram file, the editor and the graphical viewer, and
 * renders an image through the image export marshaller. The subprocess diagrams are then passed to
 * BpmnRTFExportMarshaller as extra diagrams before the main diagram is marshalled. Last, the
 * diagram's workspace project is resolved and the .rtf file under workflow/documentation/ is
 * opened.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExtensionPointUtil;
import com.welmeren.tds.ecm.designer.export.bpmn20.export.BpmnRTFExportMarshaller;

import java.awt.Desktop;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.internal.WorkbenchPage;

public class SaveBpmnRTFFeature extends AbstractCustomFeature {

	public SaveBpmnRTFFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return "Salvar documentação";
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return "Gerar e abrir arquivo documentação";
	}

	/**
	 * Return true.
	 *
	 * @return true, if can execute
	 */
	public boolean canExecute(ICustomContext context) {
		// Offered in every context; the selection is not checked.
		return true;
	}

	public void execute(ICustomContext context) {

		ExportMarshaller imageMarshaller = BpmnExtensionPointUtil.getExportImageMarshaller();
		SubProgressMonitor monitor;
		monitor = new SubProgressMonitor(new NullProgressMonitor(), 0);

		BpmnRTFExportMarshaller marshaller = new BpmnRTFExportMarshaller();
		ArrayList<GraphicalViewer> subProcessosGA = new ArrayList<GraphicalViewer>();
		ArrayList<Diagram> subProcessos = new ArrayList<Diagram>();
		HashMap<GraphicalViewer, String> subProcessosNames = new HashMap<GraphicalViewer, String>();
		// Only the direct contents of the diagram's resource are scanned for BpmnSubProcess
		// objects.
		EList<EObject> contents = getDiagram().eResource().getContents();
		for (EObject o : contents) {
			if (o instanceof BpmnSubProcess) {
				// The value from getProcess is the name used to find the subprocess's diagram file
				// and editor.
				String diagramName = ((BpmnSubProcess) o).getProcess();
				try {
					// If any lookup in this chain throws, the continue below skips this subprocess
					// and the export goes on with the others.
					IFile iFile = WelmerenBpmnDiagramEditor.getFile(getDiagram(), diagramName);
					WorkbenchPage workbenchPage = WelmerenBpmnDiagramEditor.getWorkbenchPage(iFile);
					IEditorPart editorPart = WelmerenBpmnDiagramEditor.getEditorPart(iFile, workbenchPage);
					GraphicalViewer graphicalViewer = WelmerenBpmnDiagramEditor.getGraphicalViewer(editorPart,
							workbenchPage);
					subProcessosGA.add(graphicalViewer);
					Diagram diagram = WelmerenBpmnDiagramEditor.getDiagram(editorPart);
					subProcessos.add(diagram);
					subProcessosNames.put(graphicalViewer, diagramName);
				} catch (Exception e) {
					continue;
				}
			}
		}
		// Each collected viewer is rendered through the image marshaller, with the main diagram as
		// the first argument and the last two arguments passed as null.
		for (GraphicalViewer viewer : subProcessosGA) {
			monitor = new SubProgressMonitor(new NullProgressMonitor(), 0);
			imageMarshaller.marshallDiagram(getDiagram(), monitor, viewer, null, null);
		}
		// Set before marshallDiagram so the marshaller already holds the subprocess diagrams when
		// it runs.
		marshaller.setExtraDiagrams(subProcessos);
		monitor = new SubProgressMonitor(new NullProgressMonitor(), 0);
		marshaller.marshallDiagram(getDiagram(), monitor);
		URI originalURI = getDiagram().eResource().getURI();

		// Only a platform resource URI can be mapped to a workspace member; for any other URI
		// nothing is opened.
		if (originalURI.isPlatformResource()) {

			// true asks for a decoded path, so platform:/resource/Proj/a%20b.bpmn becomes
			// /Proj/a%20b decoded to /Proj/a b.bpmn.
			String platformString = originalURI.toPlatformString(true);
			IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);

			if (fileResource != null) {
				IProject project = fileResource.getProject();
				// The document is looked up in the project's workflow/documentation folder, under
				// the name from ProcessUtil.getFileName plus ".rtf".
				IFolder folder = project.getFolder("workflow/documentation/");
				IFile iFile = folder.getFile(ProcessUtil.getFileName(getDiagram()) + ".rtf");
				try {
					// getLocation gives the file-system path that Desktop needs; an IOException
					// from opening it is only printed.
					Desktop.getDesktop().open(iFile.getLocation().toFile());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
