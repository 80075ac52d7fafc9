/*
 * Runs one or more export marshallers over a diagram as a progress-reporting operation. Each
 * constructor fixes the diagram and the marshallers, optionally with a server version and an
 * editor. run gives each marshaller its own share of the progress monitor and calls
 * invokeExportMarshaller. That method finds the diagram's graphical viewer, maps each shape's
 * figure to its business object, and passes both to the marshaller inside SafeRunner, so a failure
 * in one marshaller does not stop the others. getResult returns the problems reported by the last
 * marshaller that finished.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.util.ExtensionPointUtil;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.impl.ContainerShapeImpl;
import org.eclipse.graphiti.ui.internal.parts.ContainerShapeEditPart;
import org.eclipse.graphiti.ui.internal.parts.DiagramEditPart;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IEditorPart;
import org.osgi.framework.Version;

public class ExportMarshallerRunnable implements IRunnableWithProgress {
	/**
	 * Each marshaller is given this many units of the task, on top of 25 units reported at the
	 * start.
	 */
	private static final int WORK_UNITS_PER_MARSHALLER = 100;
	private Diagram diagram;
	private Version serverVersion;
	private Collection<ExportMarshaller> marshallers;
	private IEditorPart editorPart;
	/**
	 * Overwritten by every marshaller that completes, so only the last completed marshaller's
	 * problems remain; null until one completes.
	 */
	private ArrayList<DiagramProblem> diagramProblems;

	/**
	 * The server version stays null with this constructor and is passed to each marshaller as
	 * null.
	 */
	public ExportMarshallerRunnable(Diagram diagram, Collection<ExportMarshaller> marshallers) {
		this.diagram = diagram;
		this.marshallers = marshallers;
	}

	public ExportMarshallerRunnable(Diagram diagram, Collection<ExportMarshaller> marshallers, Version serverVersion) {
		this.diagram = diagram;
		this.marshallers = marshallers;
		this.serverVersion = serverVersion;
	}

	public ExportMarshallerRunnable(Diagram diagram, ExportMarshaller marshaller) {
		this.diagram = diagram;
		this.marshallers = new ArrayList<ExportMarshaller>();
		this.marshallers.add(marshaller);
	}

	public ExportMarshallerRunnable(Diagram diagram, String marshallerName, Version serverVersion) {
		this(null, diagram, marshallerName, serverVersion);
	}

	/**
	 * Resolves the marshaller by name through the extension point and throws
	 * IllegalArgumentException at once when none is registered under that name. The editor is used
	 * only when no active diagram editor viewer is found.
	 */
	public ExportMarshallerRunnable(IEditorPart editorPart, Diagram diagram, String marshallerName, Version serverVersion) {
		this.diagram = diagram;
		this.editorPart = editorPart;
		this.serverVersion = serverVersion;
		this.marshallers = new ArrayList<ExportMarshaller>();
		ExportMarshaller marshaller = ExtensionPointUtil.getExportMarshaller(marshallerName);
		if (marshaller == null) {
			throw new IllegalArgumentException(Messages.ExportMarshallerRunnable_InvokeMarshallerError + marshallerName);
		} else {
			this.marshallers.add(marshaller);
		}
	}

	public void run(IProgressMonitor monitor) {
		try {
			// Example: two marshallers give 2 × 100 + 25 = 225 units; with none, the task is 25
			// units and ends without reported progress.
			monitor.beginTask(Messages.ExportMarshallerRunnable_SavingExportsFormat, marshallers.size() * WORK_UNITS_PER_MARSHALLER + 25);
			if (marshallers.size() > 0) {
				monitor.worked(25);
				for (ExportMarshaller marshaller : marshallers) {
					// The SubProgressMonitor maps the marshaller's own work onto its 100 units of
					// the parent; calling done in finally fills that share even when the
					// marshaller stops early.
					IProgressMonitor subMonitor = new SubProgressMonitor(monitor, WORK_UNITS_PER_MARSHALLER);
					try {
						monitor.subTask(String.format(Messages.ExportMarshallerRunnable_Saving, marshaller.getFormatName()));
						// Invoca o processamento do marshaller por meio do framework que irá ignorar exceptions que venham ocorrer durante o processo
						invokeExportMarshaller(marshaller, diagram, subMonitor, serverVersion);
					} finally {
						subMonitor.done();
					}
				}
			}
		} finally {
			monitor.done();
		}
	}

	/**
	 * Realiza o pré-processamento do marshaller, englobando-o dentro de um padrão SafeRunnable para evitar que exceptions geradas atrapalhem o processo corrente
	 */
	private void invokeExportMarshaller(final ExportMarshaller exportMarshaller, final Diagram diagram, final IProgressMonitor monitor, final Version serverVersion) {
		ISafeRunnable runnable = new ISafeRunnable() {
			// Failures are only printed to standard output with the marshaller name, and run moves
			// on to the next marshaller.
			public void handleException(Throwable exception) {
				System.out.println(Messages.ExportMarshallerRunnable_GenericErrorMessage + exportMarshaller.getMarshallerName() + ": " + exception.getMessage()); //$NON-NLS-1$
			}

			public void run() throws Exception {
				GraphicalViewer graphicalViewer;
				// ECM diagrams are shown in a different editor class from BPMN diagrams, so the
				// active viewer is taken from the matching one.
				if (diagram.getDiagramTypeId().equals("ECMdiagram")) { //$NON-NLS-1$
					graphicalViewer = WELMERENDiagramEditor.getActiveGraphicalViewer();
				} else {
					graphicalViewer = WelmerenBpmnDiagramEditor.getActiveGraphicalViewer();
				}

				// Falls back to the editor given to the constructor, adapted to a viewer, when no
				// active editor viewer exists.
				if (graphicalViewer == null) {
					if (ExportMarshallerRunnable.this.editorPart != null) {
						graphicalViewer = ExportMarshallerRunnable.this.editorPart.getAdapter(GraphicalViewer.class);
					}
				}

				// Get figure by pictogram element.
				List<Object> diagrams = graphicalViewer.getRootEditPart().getChildren();
				// Only edit parts directly under a diagram edit part are gathered, so the map
				// covers the shapes placed on the diagram itself.
				ArrayList<Object> children = new ArrayList<Object>();
				for (Object child : diagrams) {
					if (child instanceof DiagramEditPart) {
						children.addAll(((DiagramEditPart) child).getChildren());
					}
				}

				HashMap<Figure, Object> mapPictogramElementByObject = new HashMap<Figure, Object>();
				for (Object child : children) {
					if (child instanceof EditPart) {
						EditPart part = (EditPart) child;
						if (part instanceof ContainerShapeEditPart && part.getModel() instanceof PictogramElement) {
							Object value = null;
							ContainerShape container = (ContainerShapeImpl) part.getModel();
							// A container shape may have no link.
							PictogramLink pictogramLink = container.getLink();
							// The first business object of the link is used; with no link or no
							// objects, the graphics algorithm is stored as the value instead.
							if (pictogramLink != null && pictogramLink.getBusinessObjects() != null && pictogramLink.getBusinessObjects().size() > 0) {
								value = pictogramLink.getBusinessObjects().get(0);
							}
							if (value == null) {
								value = ((ContainerShapeImpl) part.getModel()).getGraphicsAlgorithm();
							}
							Figure figure = (Figure) ((ContainerShapeEditPart) part).getFigure();
							mapPictogramElementByObject.put(figure, value);
							// A pool's nested container shapes are mapped too, one level deep and
							// by the same rule, so their figures can be resolved as well.
							if (value instanceof BpmnPool) {
								for (Object childPartObject : part.getChildren()) {
									if (childPartObject instanceof ContainerShapeEditPart) {
										ContainerShapeEditPart childPart = (ContainerShapeEditPart) childPartObject;
										value = null;
										container = (ContainerShapeImpl) childPart.getModel();
										pictogramLink = container.getLink();
										if (pictogramLink != null && pictogramLink.getBusinessObjects() != null && pictogramLink.getBusinessObjects().size() > 0) {
											value = pictogramLink.getBusinessObjects().get(0);
										}
										if (value == null) {
											value = ((ContainerShapeImpl) childPart.getModel()).getGraphicsAlgorithm();
										}
										figure = (Figure) childPart.getFigure();
										mapPictogramElementByObject.put(figure, value);
									}
								}
							}
						}
					}
				}

				exportMarshaller.marshallDiagram(diagram, monitor, graphicalViewer, mapPictogramElementByObject, serverVersion);
				diagramProblems = exportMarshaller.getMarshallerProblems();
			}
		};

		// Invoca o processamento do marshaller por meio do framework que irá ignorar exceptions que venham ocorrer durante o processo
		SafeRunner.run(runnable);
	}

	/**
	 * The return type is Object, but the value is the ArrayList of DiagramProblem set in
	 * invokeExportMarshaller, or null.
	 */
	public Object getResult() {
		return diagramProblems;
	}
}
