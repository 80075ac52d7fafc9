package com.welmeren.tds.ecm.designer.eclipse.extension.export;

import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.osgi.framework.Version;

/**
 * Writes a diagram in one format. Marshallers are registered on the extension point
 * com.welmeren.tds.ecm.designer.eclipse.exportMarshaller and looked up by name with
 * ExtensionPointUtil; the ones switched on in the preferences ("saveToFormat.&lt;name&gt;") run when
 * a diagram is saved.
 */
public interface ExportMarshaller {

	/** The unique name of the marshaller, also the key of its preference. */
	String getMarshallerName();

	/** The name of the format shown to the user. */
	String getFormatName();

	WelmerenExportMarshallerType getExportMarshallerType();

	void marshallDiagram(Diagram diagram, IProgressMonitor monitor);

	/**
	 * Writes the diagram; the viewer and the figure map (figure to business object) serve the
	 * image formats, the server version the formats that depend on it. Each may be null.
	 */
	void marshallDiagram(Diagram diagram, IProgressMonitor monitor, GraphicalViewer graphicalViewer,
			Map<Figure, Object> mapPictogramElementByObject, Version serverVersion);

	/** The problems of the last run that the caller must know of (beyond the diagram's markers). */
	ArrayList<DiagramProblem> getMarshallerProblems();
}
