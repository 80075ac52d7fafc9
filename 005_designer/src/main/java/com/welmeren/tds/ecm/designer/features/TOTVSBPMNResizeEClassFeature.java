/*
 * Decides which shapes may be resized and, after a resize, refits their inner parts to the new
 * bounds. canResizeShape refuses gateways, doc tasks and swim lanes held in a pool. resizeShape
 * applies the requested bounds, then picks a routine by the linked business object: annotation,
 * user task or subprocess, service task, or event. Each routine recomputes sizes with its matching
 * size assistant and moves the children. Other kinds get only the new bounds, and every shape is
 * laid out at the end.
 */
package com.welmeren.tds.ecm.designer.features;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.Gateway;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.StartEvent;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.UserTask;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class TOTVSBPMNResizeEClassFeature extends DefaultResizeShapeFeature {

	public TOTVSBPMNResizeEClassFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Starts from the default answer; the checks below can only turn a yes into a no.
	 */
	public boolean canResizeShape(IResizeShapeContext context) {
		boolean canResize = super.canResizeShape(context);
		if (canResize) {
			Shape shape = context.getShape();
			if (shape.getGraphicsAlgorithm() != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(shape);
				// Gateways and doc tasks keep a fixed size.
				if (bo instanceof Gateway || bo instanceof DocTask) {
					canResize = false;
				}
				// A swim lane whose container is linked to a BpmnPool cannot be resized on its
				// own; a lane in any other container keeps the default answer.
				if (bo instanceof SwimLane) {
					EObject boParent = Graphiti.getLinkService()
							.getBusinessObjectForLinkedPictogramElement(shape.getContainer());
					if (boParent instanceof BpmnPool) {
						return false;
					}
				}
			}
		}
		return canResize;
	}

	public void resizeShape(IResizeShapeContext context) {
		Shape shape = context.getShape();
		int x = context.getX();
		int y = context.getY();
		int width = context.getWidth();
		int height = context.getHeight();
		if (shape.getGraphicsAlgorithm() != null) {
			// The requested bounds are applied first; the routines below may then replace the size
			// with one computed by their assistant.
			Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), x, y, width, height);
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(shape);
			// Only the first matching branch runs; for a SubProcess the flag tells
			// redimencionaUserTask to move the icon image as well.
			if (bo instanceof AnnotationTask) {
				redimencionaAnnotation(context);
			} else if (bo instanceof UserTask || bo instanceof SubProcess) {
				redimencionaUserTask(context, (bo instanceof SubProcess));
			} else if (bo instanceof ServiceTask) {
				redimencionaServiceTask(context);
			} else if (bo instanceof StartEvent || bo instanceof EndEvent) {
				redimencionaEvent(context);
			}
		}
		// Layout runs for every shape, including one with no graphics algorithm.
		layoutPictogramElement(shape);
	}

	/**
	 * Wraps the annotation text to the new width, grows the height to fit the wrapped text, then
	 * redraws the side bracket and the text box.
	 */
	public void redimencionaAnnotation(IResizeShapeContext context) {
		PictogramElement pictogramElement = context.getShape();
		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;
			AbstractText text = null;
			// If several children hold text, the last one found is used.
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					text = (AbstractText) shape.getGraphicsAlgorithm();
				}
			}

			AnnotationTask bo = (AnnotationTask) Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(cs);
			text.setValue(bo.getDescription());

			// A temporary SWT font matching the text's font is made only for measuring and is
			// disposed right after measuring, because SWT fonts hold system resources.
			Font f = new Font(Display.getDefault(), text.getFont().getName(), text.getFont().getSize(),
					text.getFont().isBold() ? SWT.BOLD : SWT.NORMAL);

			AnnotationSizeAssistant assistant = new AnnotationSizeAssistant();
			ArrayList<String> lines = assistant.getLines(context.getWidth(), bo.getDescription(), f);

			// Atualiza a descrição
			StringBuffer newWrapString = new StringBuffer();
			for (String string : lines) {
				// Each wrapped line gets a trailing newline, so the lines "ab" and "cd" become
				// "ab\ncd\n".
				newWrapString.append(string + "\n");
			}

			Dimension size = assistant.getRealSize(newWrapString, f);
			f.dispose();
			// The height is the larger of the measured text height and the assistant's height for
			// the requested size: measured 40 with h 90 gives 90, measured 120 with h 90 gives
			// 120.
			int h = assistant.getHeight(size.width, context.getHeight());
			if (h > size.height) {
				size.height = h;
			}
			text.setValue(newWrapString.toString());

			Point textLocation = assistant.getTextLocation(size.width, size.height);

			// Ajusta o tamanho da forma
			Graphiti.getGaService().setSize(cs.getGraphicsAlgorithm(), size.width, size.height);

			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof Polyline) {
					// Ajusta a linha lateral da anotação à nova altura
					Polyline line = ((Polyline) shape.getGraphicsAlgorithm());
					// The bracket points are (20,0), (0,0), (0,H) and (20,H), an open bracket on
					// the left edge; with H 90 the lower points sit at y 90, and the arrays are
					// indexed one per polyline point.
					int[] xs = new int[] { 20, 0, 0, 20 };
					int[] ys = new int[] { 0, 0, size.height, size.height };
					int i = 0;
					for (org.eclipse.graphiti.mm.algorithms.styles.Point point : line.getPoints()) {
						point.setX(xs[i]);
						point.setY(ys[i]);
						i++;
					}
				}
			}
			if (text != null) {
				Dimension textSize = assistant.getTextSize(size.width, size.height);
				// The text height is the assistant's text height minus the y offset: a text height
				// of 90 with y 5 gives a box 85 high.
				textLocation = assistant.getTextLocation(size.width, size.height);
				Graphiti.getGaService().setLocationAndSize(text, textLocation.x, textLocation.y, size.width,
						textSize.height - textLocation.y);
			}
		}
	}

	/**
	 * isImageLocation is true only for subprocesses, which also have their icon image moved.
	 */
	public void redimencionaUserTask(IResizeShapeContext context, boolean isImageLocation) {
		PictogramElement pictogramElement = context.getShape();
		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;
			RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
			int w = context.getWidth();
			int h = context.getHeight();
			// The assistant turns the requested size into the size actually applied, and the text
			// and image are placed against that size, not the raw request.
			int width = assistant.getWidth(w, h);
			int height = assistant.getHeight(w, h);
			Graphiti.getGaService().setSize(cs.getGraphicsAlgorithm(), width, height);
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					Dimension textSize = assistant.getTextSize(width, height);
					Point textLocation = assistant.getTextLocation(width, height);
					Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), textLocation.x,
							textLocation.y, textSize.width, textSize.height);
				} else if (shape.getGraphicsAlgorithm() instanceof Image && isImageLocation) {
					Point imageLocation = assistant.getImageLocation(width, height);
					// The icon is placed as a square with iconWidthAndHeight on each side.
					Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), imageLocation.x,
							imageLocation.y, assistant.iconWidthAndHeight, assistant.iconWidthAndHeight);
				}
			}
		}
	}

	/**
	 * Events stay circular: the single value from getWidth is used for both width and height,
	 * whatever the ratio of the drag.
	 */
	public void redimencionaEvent(IResizeShapeContext context) {
		PictogramElement pictogramElement = context.getShape();
		if (pictogramElement instanceof ContainerShape) {
			int w = context.getWidth();
			int h = context.getHeight();
			EllipseSizeAssistant assistant = new EllipseSizeAssistant();
			int wh = assistant.getWidth(w, h);
			ContainerShape cs = (ContainerShape) pictogramElement;
			Graphiti.getGaService().setSize(cs.getGraphicsAlgorithm(), wh, wh);
			// Inner graphics children and the text child are all set to the same square, so they
			// stay aligned with the outer ellipse.
			for (GraphicsAlgorithm ga : cs.getGraphicsAlgorithm().getGraphicsAlgorithmChildren()) {
				Graphiti.getGaService().setSize(ga, wh, wh);
			}
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					Graphiti.getGaService().setSize(shape.getGraphicsAlgorithm(), wh, wh);
				}
			}
		}
	}

	/**
	 * A service task is a lozenge polygon whose points are recomputed for the new size; if the
	 * container's graphics algorithm is not a Polygon, only the text is moved.
	 */
	public void redimencionaServiceTask(IResizeShapeContext context) {
		PictogramElement pictogramElement = context.getShape();
		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;
			LozengeSizeAssistant assistant = new LozengeSizeAssistant();
			int w = assistant.getWidth(context.getWidth(), context.getHeight());
			int h = assistant.getHeight(context.getWidth(), context.getHeight());
			if (cs.getGraphicsAlgorithm() instanceof Polygon) {
				Polygon los = (Polygon) cs.getGraphicsAlgorithm();
				// Each row of xy holds one point, with x in [i][0] and y in [i][1], matched to the
				// polygon's points in order.
				int[][] xy = assistant.getPoints(w, h);
				int i = 0;
				for (org.eclipse.graphiti.mm.algorithms.styles.Point point : los.getPoints()) {
					point.setX(xy[i][0]);
					point.setY(xy[i][1]);
					i++;
				}
			}
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					Dimension textSize = assistant.getTextSize(w, h);
					Point textLocation = assistant.getTextLocation(w, h);
					Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), textLocation.x,
							textLocation.y, textSize.width, textSize.height);
				}
			}
		}
	}

}
