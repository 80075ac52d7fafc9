/*
 * Keeps the label of a diagram shape in step with its flow element and then re-fits the shape and
 * the swim lanes around it. The label text comes from the annotation description, a positive
 * document id, or the element name, in that order of checks. updateNeeded compares that text with
 * the shape's text child; for gateways it compares the wrapped, truncated form instead. update
 * writes the text, picks a per-type resize, refreshes the diagram and repositions the swim lanes.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.ui.SwimLaneResizer;
import com.welmeren.tds.ecm.designer.eclipse.util.StringSizeUtil;
import com.welmeren.tds.ecm.designer.features.bpmn.WelmerenBpmnResizeShapeFeature;

import java.util.ArrayList;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IReason;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.context.impl.ResizeShapeContext;
import org.eclipse.graphiti.features.impl.AbstractUpdateFeature;
import org.eclipse.graphiti.features.impl.Reason;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;

@SuppressWarnings("restriction")
public class UpdateFlowElementFeature extends AbstractUpdateFeature {

	public UpdateFlowElementFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canUpdate(IUpdateContext context) {
		// Only shapes linked to a FlowElement take part; others are left to other update features.
		Object bo = getBusinessObjectForPictogramElement(context.getPictogramElement());
		return (bo instanceof FlowElement);
	}

	@Override
	public IReason updateNeeded(IUpdateContext context) {
		// retrieve name from pictogram model
		String pictogramName = null;
		PictogramElement pictogramElement = context.getPictogramElement();
		AbstractText text = null;
		
		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;
			// Every text child is visited, so when a shape holds more than one, the value compared
			// is the last one found.
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					text = (AbstractText) shape.getGraphicsAlgorithm();
					pictogramName = text.getValue();
				}
			}
		}
		
		// retrieve name from business model
		String businessName = null;
		Object bo = getBusinessObjectForPictogramElement(pictogramElement);
		if (bo instanceof FlowElement) {
			FlowElement flowElement = (FlowElement) bo;
			// An AnnotationTask shows its description; a BpmnDocument shows its id only when the
			// id is above zero; every other element, including a document with id 0, shows its
			// name.
			if(flowElement instanceof AnnotationTask) {
				businessName = ((AnnotationTask)flowElement).getDescription();
			}else if(flowElement instanceof BpmnDocument && ((BpmnDocument) flowElement).getDocumentId() > 0) {
				businessName = String.valueOf(((BpmnDocument) flowElement).getDocumentId());
			}else {
				businessName = flowElement.getName();
			}
		}
		
		// update needed, if names are different
		boolean updateNameNeeded = pictogramName != null && !pictogramName.equals(businessName);
		
		// A gateway's text is compared in its wrapped and truncated form, so a long name that only
		// differs from the raw text by line breaks or the trailing "..." is not flagged as
		// changed.
		if (updateNameNeeded && bo instanceof BpmnGateway && text!=null) {

			String value = getWrappedString(businessName, context, text.getFont());
			updateNameNeeded = !pictogramName.equals(value);
		}
		
		if (updateNameNeeded) {
			return Reason.createTrueReason();
		} else {
			return Reason.createFalseReason();
		}
	}

	@Override
	public boolean update(IUpdateContext context) {
		// retrieve name from business model
		String businessName = null;
		PictogramElement pictogramElement = context.getPictogramElement();
		Object bo = getBusinessObjectForPictogramElement(pictogramElement);
		// The name choice here must match the one in updateNeeded; if they drift apart,
		// updateNeeded can keep reporting a change after every update.
		if (bo instanceof FlowElement) {
			FlowElement flowElement = (FlowElement) bo;
			if(flowElement instanceof AnnotationTask) {
				businessName = ((AnnotationTask)flowElement).getDescription();
			}else if(flowElement instanceof BpmnDocument) {
				if(((BpmnDocument) flowElement).getDocumentId() > 0) {
					businessName = String.valueOf(((BpmnDocument) flowElement).getDocumentId());
				}else {
					businessName = flowElement.getName();
				}
			}else {
				businessName = flowElement.getName();
			}
		}

		if (pictogramElement instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) pictogramElement;
			// Only the first text child is written, after which the method returns; later text
			// children are not touched.
			for (Shape shape : cs.getChildren()) {
				if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
					AbstractText text = (AbstractText) shape.getGraphicsAlgorithm();
					text.setValue(businessName);
					
					// AnnotationTask is tested first, so it gets its own resizer even if it also
					// matches one of the later types; types with no branch keep their size.
					if (bo instanceof AnnotationTask) {
						resizeAnnotation(context);
					}else if (bo instanceof BpmnAnnotation) {
						resizeBpmnAnnotation(context);
					}else if (bo instanceof BpmnTask || bo instanceof BpmnSubProcess) {
						resizeBpmnTask(context, bo instanceof BpmnSubProcess);
					}else if (bo instanceof BpmnDatabase) {
						resizeBpmnDatabase(context);
					}else if (bo instanceof BpmnGateway) {
						resizeBpmnGateway(context);
					}
					
					// The lanes are repositioned whether or not a text child was found, so layout
					// is refreshed on both return paths.
					SwimLaneResizer.doReposicionarERedimencionar(getDiagram());
					return true;
				}
			}
		}
		SwimLaneResizer.doReposicionarERedimencionar(getDiagram());
		return false;
	}
	
	/**
	 * Splits the name into lines that fit the gateway's width and keeps at most three. With lines
	 * a, b, c the result is "a\nb\nc\n"; with a, b, c, d the loop stops after c without a newline,
	 * and the last three characters of "a\nb\nc" are replaced by "...".
	 */
	private String getWrappedString(String s, IUpdateContext context, Font font) {
		int originalHeight = 0;
		int referenceHeight = 12;
		int advanceY = 10;

		GatewaySizeAssistant assistant = new GatewaySizeAssistant();
		StringSizeUtil stringSizeUtil = new StringSizeUtil();
		// The usable width comes from GatewaySizeAssistant for the current shape width plus 14,
		// less 15.
		ArrayList<String> lines = stringSizeUtil.getLines(
				assistant.getWidth(context.getPictogramElement().getGraphicsAlgorithm().getWidth() + 14, originalHeight)
						- (referenceHeight + 3),
				advanceY, s, font);

		StringBuffer newWrapString = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			newWrapString.append(lines.get(i));
			if (i == 2 && lines.size() > 3) {
				break;
			}
			newWrapString.append("\n");
		}

		String value = newWrapString.toString();
		// Truncation only applies when there are four or more lines; exactly three lines keep
		// their trailing newline.
		if (lines.size() > 3) {
			value = newWrapString.substring(0, newWrapString.length() - 3) + "...";
		}

		return value;
	}
	
	/**
	 * Redimenciona a anotação.
	 *
	 * @param context
	 *            the context
	 */
	private void resizeAnnotation(IUpdateContext context) {
		// The current width and height are passed back unchanged, so the resizer re-fits the shape
		// around the new text from its present size.
		int width = context.getPictogramElement().getGraphicsAlgorithm().getWidth();
		int height = context.getPictogramElement().getGraphicsAlgorithm().getHeight();

		TOTVSBPMNResizeEClassFeature resizer = new TOTVSBPMNResizeEClassFeature(null);
		ResizeShapeContext resizeContext = new ResizeShapeContext((Shape) context.getPictogramElement());
		resizeContext.setWidth(width);
		resizeContext.setHeight(height);
		resizer.redimencionaAnnotation(resizeContext);

		// refresh diagram
		getDiagramBehavior().refresh();
	}
	
	/**
	 * Redimenciona a anotação.
	 *
	 * @param context
	 *            the context
	 */
	private void resizeBpmnAnnotation(IUpdateContext context) {
		int width = context.getPictogramElement().getGraphicsAlgorithm().getWidth();
		int height = context.getPictogramElement().getGraphicsAlgorithm().getHeight();

		WelmerenBpmnResizeShapeFeature resizer = new WelmerenBpmnResizeShapeFeature(null);
		ResizeShapeContext resizeContext = new ResizeShapeContext((Shape) context.getPictogramElement());
		resizeContext.setWidth(width);
		resizeContext.setHeight(height);
		resizer.redimencionaAnnotation(resizeContext);

		// refresh diagram
		getDiagramBehavior().refresh();
	}

	
	/**
	 * Redimenciona a tarefa.
	 *
	 * @param context
	 *            the context
	 */
	private void resizeBpmnTask(IUpdateContext context, boolean isImageLocation) {
		int width = context.getPictogramElement().getGraphicsAlgorithm().getWidth();
		int height = context.getPictogramElement().getGraphicsAlgorithm().getHeight();

		WelmerenBpmnResizeShapeFeature resizer = new WelmerenBpmnResizeShapeFeature(null);
		ResizeShapeContext resizeContext = new ResizeShapeContext((Shape) context.getPictogramElement());
		resizeContext.setWidth(width);
		resizeContext.setHeight(height);
		// The flag is true only for a BpmnSubProcess, as set by the caller in update.
		resizer.redimencionaTask(resizeContext, isImageLocation);

		// refresh diagram
		getDiagramBehavior().refresh();
	}

	/**
	 * Redimenciona o banco de dados.
	 *
	 * @param context
	 *            the context
	 */
	private void resizeBpmnDatabase(IUpdateContext context) {
		int width = context.getPictogramElement().getGraphicsAlgorithm().getWidth();
		int height = context.getPictogramElement().getGraphicsAlgorithm().getHeight();

		WelmerenBpmnResizeShapeFeature resizer = new WelmerenBpmnResizeShapeFeature(null);
		ResizeShapeContext resizeContext = new ResizeShapeContext((Shape) context.getPictogramElement());
		resizeContext.setWidth(width);
		resizeContext.setHeight(height);
		resizer.redimencionaDatabase(resizeContext);

		// refresh diagram
		getDiagramBehavior().refresh();
	}
	
	/**
	 * Redimenciona o gateway.
	 *
	 * @param context
	 *            the context
	 */
	private void resizeBpmnGateway(IUpdateContext context) {
		int width = context.getPictogramElement().getGraphicsAlgorithm().getWidth();
		int height = context.getPictogramElement().getGraphicsAlgorithm().getHeight();

		WelmerenBpmnResizeShapeFeature resizer = new WelmerenBpmnResizeShapeFeature(null);
		ResizeShapeContext resizeContext = new ResizeShapeContext((Shape) context.getPictogramElement());
		resizeContext.setWidth(width);
		resizeContext.setHeight(height);
		resizer.redimencionaGateway(resizeContext);

		// refresh diagram
		getDiagramBehavior().refresh();
	}

}
