/*
 * Resizes BPMN diagram shapes in a Graphiti editor, allowing a resize only when the shape is
 * linked to an annotation. resizeShape applies the new bounds to the shape's outer graphics
 * algorithm, then picks a per-type method from the linked business object, and finally calls
 * layoutPictogramElement. Each per-type method builds an SWT Font from the label's font, wraps the
 * label to the new width, and measures the wrapped text with a size assistant. The container's
 * height then comes from that measured text rather than from the dragged height, and each font is
 * disposed right after measuring.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.util.StringSizeUtil;
import com.welmeren.tds.ecm.designer.features.AnnotationSizeAssistant;
import com.welmeren.tds.ecm.designer.features.DatabaseSizeAssistant;
import com.welmeren.tds.ecm.designer.features.GatewaySizeAssistant;
import com.welmeren.tds.ecm.designer.features.RoundedRectangleSizeAssistant;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class WelmerenBpmnResizeShapeFeature extends DefaultResizeShapeFeature {

	public WelmerenBpmnResizeShapeFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Returns true only when the context is non-null and the shape's linked business object is a
	 * BpmnAnnotation; a null context or any other type yields false.
	 */
	@Override
	public boolean canResizeShape(IResizeShapeContext context) {
		if (context != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getShape());
			if (bo instanceof BpmnAnnotation) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the context's x, y, width and height onto the shape's graphics algorithm, then lets
	 * the per-type method correct the size. If the shape has no graphics algorithm, no per-type
	 * work is done, but layout still runs.
	 */
	public void resizeShape(IResizeShapeContext context) {
		Shape shape = context.getShape();
		int x = context.getX();
		int y = context.getY();
		int width = context.getWidth();
		int height = context.getHeight();

		if (shape.getGraphicsAlgorithm() != null) {
			Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), x, y, width, height);
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(shape);
			if (bo instanceof BpmnAnnotation) {
				redimencionaAnnotation(context);
			} else if (bo instanceof BpmnTask || bo instanceof BpmnSubProcess) {
				// The subprocess flag makes redimencionaTask move every image child, not only the
				// loop marker.
				redimencionaTask(context, (bo instanceof BpmnSubProcess));
			} else if (bo instanceof BpmnDatabase) {
				redimencionaDatabase(context);
			} else if (bo instanceof BpmnGateway) {
				redimencionaGateway(context);
			}
		}
		layoutPictogramElement(shape);
	}

	/**
	 * Rewraps the annotation name to the requested width and grows the height to fit the wrapped
	 * text. It then resets the bracket polyline and places the text inside the container.
	 */
	public void redimencionaAnnotation(IResizeShapeContext context) {
		PictogramElement pictogramElement = context.getShape();

		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;
			AbstractText text = null;
			AnnotationSizeAssistant assistant = new AnnotationSizeAssistant();

			// When several text children exist, the last one found is used.
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					text = (AbstractText) shape.getGraphicsAlgorithm();
				}
			}

			BpmnAnnotation bo = (BpmnAnnotation) Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(cs);
			// The raw business-object name is the wrap source, so wrapping always starts from the
			// unwrapped text and not from a previously wrapped value.
			text.setValue(bo.getName());
			Font f = new Font(Display.getDefault(), text.getFont().getName(), text.getFont().getSize(),
					text.getFont().isBold() ? SWT.BOLD : SWT.NORMAL);
			// Each returned line is joined with a trailing newline, so a two-line result becomes
			// "a\nb\n" before it is measured.
			ArrayList<String> lines = assistant.getLines(context.getWidth(), bo.getName(), f);
			StringBuffer newWrapString = new StringBuffer();
			for (String string : lines) {
				newWrapString.append(string + "\n");
			}

			Dimension size = assistant.getRealSize(newWrapString, f);
			f.dispose();
			// The measured text height is only a floor: the assistant's height for the requested
			// size wins whenever it is larger.
			int h = assistant.getHeight(size.width, context.getHeight());
			if (h > size.height) {
				size.height = h;
			}
			text.setValue(newWrapString.toString());
			// Width is clamped from below by the assistant's minimum and otherwise follows the
			// dragged width exactly.
			size.width = (context.getWidth() < assistant.getMinimunWidth()) ? assistant.getMinimunWidth()
					: context.getWidth();
			Point textLocation = assistant.getTextLocation(size.width, size.height);

			Graphiti.getGaService().setSize(cs.getGraphicsAlgorithm(), size.width, size.height);

			// redraws the annotation's left bracket to the new height
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof Polyline) {
					Polyline line = (Polyline) shape.getGraphicsAlgorithm();
					// Points are overwritten by index from these tables, which relies on the
					// polyline having four points.
					int xs[] = new int[] { 20, 0, 0, 20 };
					int ys[] = new int[] { 0, 0, size.height, size.height };
					int i = 0;
					EList<org.eclipse.graphiti.mm.algorithms.styles.Point> points = line.getPoints();
					for (org.eclipse.graphiti.mm.algorithms.styles.Point point : points) {
						point.setX(xs[i]);
						point.setY(ys[i]);
						i++;
					}
				}
			}
			if (text != null) {
				Dimension textSize = assistant.getTextSize(size.width, size.height);
				textLocation = assistant.getTextLocation(size.width, size.height);
				// Text height is the assistant's text area height minus its top offset, clamped to
				// the minimum height. For example, a text area 60 high with y offset 5 gives 55.
				size.height = textSize.height - textLocation.y;
				size.height = size.height < assistant.getMinimunHeight() ? assistant.getMinimunHeight() : size.height;
				Graphiti.getGaService().setLocationAndSize(text, textLocation.x, textLocation.y, size.width,
						size.height);
			}
		}

	}

	/**
	 * Lays out a task or subprocess: centres and rewraps the label, sizes the container and
	 * rounded rectangle from the measured text height, and shifts marker images and polylines
	 * vertically.
	 */
	public void redimencionaTask(IResizeShapeContext context, boolean isImageLocation) {
		PictogramElement pictogramElement = context.getShape();

		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;
			RoundedRectangleSizeAssistant rectAssistant = new RoundedRectangleSizeAssistant();
			AnnotationSizeAssistant annAssistant = new AnnotationSizeAssistant();
			int w = context.getWidth();
			int h = context.getHeight();
			int width = annAssistant.getWidth(w, h);
			int height = annAssistant.getHeight(w, h);
			GraphicsAlgorithm rectangleGA = null;
			// If no text child exists, the rectangle keeps the height computed from the assistant.
			int roundedRectangleHeight = height;
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof RoundedRectangle) {
					rectangleGA = shape.getGraphicsAlgorithm();
				}
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					AbstractText text = (AbstractText) shape.getGraphicsAlgorithm();
					text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
					text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);

					Font f = new Font(Display.getDefault(), text.getFont().getName(), text.getFont().getSize(),
							text.getFont().isBold() ? SWT.BOLD : SWT.NORMAL);
					ArrayList<String> lines = annAssistant.getLines(context.getWidth(), text.getValue(), f);
					StringBuffer newWrapString = new StringBuffer();
					for (String string : lines) {
						newWrapString.append(string + "\n");
					}

					Dimension size = rectAssistant.getRealSize(newWrapString, f);
					f.dispose();
					// height only affects image and polyline children processed after this text
					// child, because children are handled in list order.
					int newHeight = annAssistant.getHeight(size.width, context.getHeight());
					if (size.height > newHeight) {
						height = size.height;
					}
					roundedRectangleHeight = size.height;
					// The label is inset 5 pixels on every side, so it is 10 narrower and 10
					// shorter than the container.
					Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), 5, 5, width - 10,
							size.height - 10);
					Graphiti.getGaService().setSize(cs.getGraphicsAlgorithm(), width, size.height);
				} else if (shape.getGraphicsAlgorithm() instanceof Image) {
					if ((isImageLocation) ||
							(((Image) shape.getGraphicsAlgorithm()).getId()).equals("com.welmeren.tds.ecm.designer.subprocess.loop")) {
						Point imageLocation = rectAssistant.getImageLocation(width, height);
						if (((Image) shape.getGraphicsAlgorithm()).getId().equals("com.welmeren.tds.ecm.designer.subprocess.adhoc")) {
							// The ad-hoc marker sits 2 pixels below the assistant's image
							// position, and every other marker sits 2 pixels above it.
							imageLocation.y = imageLocation.y + 2;
						} else {
							imageLocation.y = imageLocation.y - 2;
						}
						Graphiti.getGaService().setLocation(shape.getGraphicsAlgorithm(),
								shape.getGraphicsAlgorithm().getX(), imageLocation.y);
					}
				} else if (shape.getGraphicsAlgorithm() instanceof Polyline) {
					Point imageLocation = rectAssistant.getImageLocation(width, height);
					Graphiti.getGaService().setLocation(shape.getGraphicsAlgorithm(),
							shape.getGraphicsAlgorithm().getX(), imageLocation.y);
				}
			}
			if (rectangleGA != null) {
				Graphiti.getGaService().setLocationAndSize(rectangleGA, 0, 0, width, roundedRectangleHeight);
			}
		}
	}

	/**
	 * Sizes a database shape so that the label sits below a fixed top area of minimum height and
	 * the container grows by the measured text height.
	 */
	public void redimencionaDatabase(IResizeShapeContext context) {
		PictogramElement pictogramElement = context.getShape();
		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;

			DatabaseSizeAssistant assistant = new DatabaseSizeAssistant();
			int w = context.getWidth();
			int h = context.getHeight();
			int height = assistant.getHeight(w, h);
			int width = assistant.getWidth(w, h);
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					// Text size and location come from the assistant's width and height before
					// height is replaced below.
					Dimension textSize = assistant.getTextSize(width, height);
					Point textLocation = assistant.getTextLocation(width, height);
					AbstractText text = (AbstractText) shape.getGraphicsAlgorithm();
					Font f = new Font(Display.getDefault(), text.getFont().getName(), text.getFont().getSize(),
							text.getFont().isBold() ? SWT.BOLD : SWT.NORMAL);
					// Wrapping uses 14 pixels more than the dragged width. The wrapped string is
					// used only for measuring, and the text's value is left unchanged.
					ArrayList<String> lines = assistant.getLines(context.getWidth() + 14, text.getValue(), f);
					StringBuffer newWrapString = new StringBuffer();
					for (String string : lines) {
						newWrapString.append(string + "\n");
					}
					Dimension size = assistant.getRealSize(newWrapString, f);
					f.dispose();
					// The container height is the top area plus the text height; for example, a
					// minimum of 40 and text 30 high gives 70.
					height = assistant.getMinimunHeight() + size.height;
					Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), textLocation.x,
							assistant.getMinimunHeight(), textSize.width, size.height);
					Graphiti.getGaService().setSize(cs.getGraphicsAlgorithm(), width, height);
				}
			}
		}
	}

	/**
	 * Sizes a gateway like a database shape, but rewrites the label to at most three wrapped
	 * lines.
	 */
	public void redimencionaGateway(IResizeShapeContext context) {
		PictogramElement pictogramElement = context.getShape();
		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;

			GatewaySizeAssistant assistant = new GatewaySizeAssistant();
			int w = context.getWidth();
			int h = context.getHeight();
			int height = assistant.getHeight(w, h);
			int width = assistant.getWidth(w, h);
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					Dimension textSize = assistant.getTextSize(width, height);
					Point textLocation = assistant.getTextLocation(width, height);
					AbstractText text = (AbstractText) shape.getGraphicsAlgorithm();
					Font f = new Font(Display.getDefault(), text.getFont().getName(), text.getFont().getSize(),
							text.getFont().isBold() ? SWT.BOLD : SWT.NORMAL);
					StringSizeUtil sizeUtil = new StringSizeUtil();
					// The wrap width is the assistant's width for the widened dragged width, minus
					// 15, and is measured with StringSizeUtil using the Graphiti font rather than
					// the SWT one.
					ArrayList<String> lines = sizeUtil.getLines(assistant.getWidth(context.getWidth() + 14, 0) - 15, 10, text.getValue(), text.getFont());
					StringBuffer newWrapString = new StringBuffer();

					// keeps at most three lines; longer text ends with "..."
					for (int i = 0; i < lines.size(); i++) {
						newWrapString.append(lines.get(i));
						if (i == 2 && lines.size() > 3) {
							break;
						}
						newWrapString.append("\n");
					}
					// With four lines "aaaa", "bbbb", "cccc", "dddd", the buffer is
					// "aaaa\nbbbb\ncccc", and cutting three characters gives "aaaa\nbbbb\nc...".
					// Three or fewer lines keep their trailing newline.
					String value = lines.size() > 3 ? newWrapString.substring(0, (newWrapString.length() - 3))+ "..." : newWrapString.toString();
					((AbstractText) shape.getGraphicsAlgorithm()).setValue(value);

					// Measuring uses the buffer without the ellipsis, so the height matches at
					// most three lines.
					Dimension size = assistant.getRealSize(newWrapString, f);
					f.dispose();
					height = assistant.getMinimunHeight() + size.height;
					Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), textLocation.x,
							assistant.getMinimunHeight(), textSize.width, size.height);
					Graphiti.getGaService().setSize(cs.getGraphicsAlgorithm(), width, height);
				}
			}
		}
	}

}
