/*
 * Exports a process diagram as an HTML page under the project's workflow/documentation folder.
 * marshallDiagram stores the diagram and monitor in fields, clears the diagram's markers and
 * reports progress, then calls marshallImage, which reads those fields. marshallImage builds a
 * ProcessToCoordsSerializer for the diagram's .process file in workflow/diagrams (located by
 * toCoord and cached), copies the HTML from CreateDiagramSite into memory, and saves it as a
 * workspace file named by getFileNamePattern. Any exception is printed and attached to the diagram
 * as a problem instead of being thrown.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import com.lowagie.text.Document;
import com.lowagie.text.rtf.RtfWriter2;
import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.CreateDiagramSite;
import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessToCoordsSerializer;
import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.emf.common.util.URI;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.osgi.framework.Version;

public class BpmnSiteExportMarshaller extends AbstractBpmnExportMarshaller {

	/**
	 * Set by marshallDiagram on each call and read by marshallImage, so marshallDiagram has to run
	 * first.
	 */
	private Diagram diagram;
	private IProgressMonitor monitor;
	private ByteArrayOutputStream baos;
	/**
	 * Holds whatever setExtraDiagrams received and is handed back unchanged by getDiagrams.
	 */
	private Collection<Diagram> diagrams;
	/**
	 * Filled by toCoord on its first call and then reused for every later call on the same
	 * instance.
	 */
	private IFolder folder;

	@Override
	public void marshallDiagram(Diagram diagram, IProgressMonitor monitor,
			GraphicalViewer graphicalViewer,
			Map<Figure, Object> mapPictogramElementByObject, Version serverVersion) {

		this.monitor = monitor;
		this.diagram = diagram;

		// The monitor is optional: with null, markers are not cleared and no progress is reported,
		// but the export still runs.
		if (monitor != null) {
			// The task is sized at 100 units: 10 after clearing markers and 90 after the export.
			monitor.beginTask("", 100);
			clearMarkers(getResource(diagram.eResource().getURI()));
			monitor.worked(10);
		}

		marshallImage();

		if (monitor != null) {
			monitor.worked(90);
			monitor.done();
		}
	}

	private void marshallImage() {

		try {

			ProcessToCoordsSerializer coords = toCoord(diagram);
			coords.getCoords();
			baos = new ByteArrayOutputStream();
			// transferTo copies the whole HTML stream into the in-memory buffer before anything is
			// written to the workspace.
			CreateDiagramSite.createDiagramHTMLSite(coords.getProcessPropertiesList()).transferTo(baos);

			byte[] bytes = baos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

			URI originalURI = getResourceForDiagram(diagram).getURI();
			// Only platform resources reach saveResource; any other URI, or one with no workspace
			// member, ends without a file or an error.
			if (originalURI.isPlatformResource()) {
				String platformString = originalURI.toPlatformString(true);
				IResource fileResource = ResourcesPlugin.getWorkspace()
						.getRoot().findMember(platformString);
				if (fileResource != null) {
					IProject project = fileResource.getProject();

					IFolder folder = project
							.getFolder("workflow/documentation/");
					// Example: pattern "$originalFile.html" and file name "compras" give
					// "compras.html".
					IFile iFile = folder
							.getFile(getFileName(project, diagram, getFileNamePattern()));

					saveResource(iFile, bais, monitor);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			addProblemToDiagram(
					diagram,
					new StringBuilder("Ocorreu erro durante a geração do ")
							.append(getTypeName()).append(" do processo : ")
							.append(e.getMessage()).toString(), null);
		}
	}

	/**
	 * Resolves the diagram's workspace project and returns a serializer for its source .process
	 * file in workflow/diagrams.
	 */
	private ProcessToCoordsSerializer toCoord(Diagram diagram) throws Exception {

		// Resolves the diagrams folder of the project once
		if (folder == null) {

			URI originalURI = getResourceForDiagram(diagram).getURI();
			String platformString = originalURI.toPlatformString(true);
			IResource fileResource = ResourcesPlugin.getWorkspace().getRoot()
					.findMember(platformString);
			if (fileResource != null) {
				IProject project = fileResource.getProject();
				folder = project.getFolder("workflow/diagrams/");
			}

		}

		// The file name is the diagram's file name plus ".process", for example "compras" gives
		// "compras.process".
		return new ProcessToCoordsSerializer(folder.getFile(ProcessUtil.getFileName(diagram) + ".process"));
	}

	@Override
	public String getFileNamePattern() {
		// Gives "$originalFile.html"; getFileName later replaces the placeholder with the
		// diagram's file name.
		return new StringBuilder("$originalFile").append(getExtensao())
				.toString();
	}

	@Override
	public String getMarshallerName() {
		return "BPMN Designer SITE";
	}

	@Override
	public String getFormatName() {
		return "Site BPMN";
	}

	@Override
	public void createInstance(Document document, ByteArrayOutputStream baos) {
		// Attaches an iText RTF writer to the document, so content added to it is written to baos.
		RtfWriter2.getInstance(document, baos);
	}

	@Override
	public String getExtensao() {
		return ".html";
	}

	@Override
	public String getTypeName() {
		return "HTML";
	}

	@Override
	public BpmnExportMarshllerType getType() {
		return BpmnExportMarshllerType.SITE;
	}

	@Override
	public void setExtraDiagrams(Collection diagrams) {
		this.diagrams = diagrams;
	}

	@Override
	public Collection<Diagram> getDiagrams() {
		return diagrams;
	}

	@Override
	public WelmerenExportMarshallerType getExportMarshallerType() {
		return WelmerenExportMarshallerType.BPMN;
	}

}
