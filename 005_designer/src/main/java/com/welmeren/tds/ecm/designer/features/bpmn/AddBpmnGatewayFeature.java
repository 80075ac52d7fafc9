/*
 * Builds the diagram figure for a BPMN gateway: a transparent rectangle holding a diamond polygon,
 * a marker chosen by gateway type, a name label under the diamond, and connection anchors. add
 * stores the gateway in the diagram's resource when it has none and links it to the container
 * shape. It then forces a resize and a layout pass before returning the container. canAdd accepts
 * gateways only on the diagram itself or on a container linked to a SwimLane. createMultiText
 * builds the label, adjusts its font and registers it for direct editing.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.GatewaySizeAssistant;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddPolygonPentagon;
import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleBpmnUtil;
import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.impl.ResizeShapeContext;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddBpmnGatewayFeature extends AbstractAddBpmnFeature {

	public AddBpmnGatewayFeature(final IFeatureProvider fp) {
		super(fp);
	}

	public PictogramElement add(final IAddContext context) {
		final BpmnGateway gateway = (BpmnGateway) context.getNewObject();

		// busca dados e casa do objeto
		this.setContext(context);

		// cria catainer do shape
		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// targetDiagram, xContext and yContext are read only after setContext(context) has run
		// above, so that call must stay first.
		ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		// define as medidas iniciais
		final GatewaySizeAssistant sizeAssistant = new GatewaySizeAssistant();
		final int iWidth = sizeAssistant.getMinimunWidth();
		final int iHeight = sizeAssistant.getMinimunHeight();

		// cria o background
		final IGaService gaService = Graphiti.getGaService();
		// Five x,y pairs outline a diamond in a 60x60 box: (0,30), (30,0), (60,30), (30,60), then
		// back to (0,30) to close it; the marker offsets below, such as 30 - 22, are measured from
		// this centre of 30.
		int[] points = { 0, 30, 30, 0, 60, 30, 30, 60, 0, 30 };

		final Rectangle rectangle = gaService.createRectangle(containerShape);
		rectangle.setFilled(false);
		rectangle.setLineVisible(false);
		// The outer rectangle is 20 pixels taller than the diamond to leave a band for the
		// 20-pixel label placed at y = iHeight.
		gaService.setLocationAndSize(rectangle, xContext, yContext, iWidth, iHeight + 20);

		// Created inside the rectangle, so the polygon's coordinates are relative to the rectangle
		// rather than to the diagram.
		Polygon polygon = gaService.createPolygon(rectangle, points);
		polygon.setParentGraphicsAlgorithm(rectangle);
		polygon.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));

		// At 0,0 the diamond fills the top iWidth x iHeight of the rectangle, with the label band
		// underneath.
		gaService.setLocationAndSize(polygon, 0, 0, iWidth, iHeight);

		// necessario para gravar o modelo
		if (gateway.eResource() == null) {
			// A gateway without a resource is added to the diagram's resource contents so that it
			// is saved together with the diagram.
			getDiagram().eResource().getContents().add(gateway);
		}

		// liga o container shape para gravacao do modelo
		link(containerShape, gateway);

		// se o tipo de icone correspondente ao evento do projeto (sem icone ou
		// diferente dos ja mapeados), nao encontrou correspondente, nao altera a
		// imagem padrao
		if (gateway.getType() == ProcessStateBpmnType.GATEWAY_INCLUSIVE.getId()) {
			addCircle(polygon);
		} else if (gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId()) { // EXCLUSIVO DE EVENTO
			addCircle(polygon);
			// The pentagon is created with the drop coordinates but is repositioned right away; at
			// 15,15 with size 30x30 it spans 15..45, which centres it on 30.
			final Polygon pentagon = new AddPolygonPentagon().create(containerShape, xContext, yContext, 30, 30, 5);
			pentagon.setLineWidth(1);
			pentagon.setFilled(false);
			pentagon.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
			gaService.setLocationAndSize(pentagon, 15, 15, 30, 30);
		} else if (gateway.getType() == ProcessStateBpmnType.GATEWAY_PARALLEL.getId() || gateway.getType() == ProcessStateBpmnType.GATEWAY_JOIN.getId() ) { // PARALELO
			// Horizontal bar from x = 8 to x = iWidth - 8 at y = 27; if iWidth is 60 it runs from
			// 8 to 52. The 12-pixel line width turns it into the thick arm of a cross.
			final Polyline polyline = gaService.createPolyline(polygon, new int[] { 30 - 22, 30 - 3, iWidth - 30 + 22, 30 - 3 });
			polyline.setLineWidth(12);
			polyline.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
			// Vertical bar at x = 27 from y = 8 to y = iHeight - 8; together with the horizontal
			// bar it forms the parallel gateway's plus sign.
			final Polyline polyline2 = gaService.createPolyline(polygon, new int[] { 30 - 3, 30 - 22, 30 - 3, iHeight - 30 + 22 });
			polyline2.setLineWidth(12);
			polyline2.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
		} else if (gateway.getType() == ProcessStateBpmnType.GATEWAY_COMPLEX.getId()) { // COMPLEXO
			// Same cross as the parallel case, but each bar ends one pixel further, at iWidth - 7
			// and iHeight - 7.
			final Polyline polyline = gaService.createPolyline(polygon, new int[] { 30 - 22, 30 - 3, iWidth - 30 + 23, 30 - 3 });
			polyline.setLineWidth(12);
			polyline.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
			final Polyline polyline2 = gaService.createPolyline(polygon, new int[] { 30 - 3, 30 - 22, 30 - 3, iHeight - 30 + 23 });
			polyline2.setLineWidth(12);
			polyline2.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));

			// Diagonal from (iWidth - 15, 16) to (17, iHeight - 16); with the next diagonal it
			// lays a thinner X over the cross.
			final Polyline polyline3 = gaService.createPolyline(polygon, new int[] { iWidth - 30 + 15, 30 - 14, 30 - 13, iHeight - 30 + 14 });
			polyline3.setLineWidth(6);
			polyline3.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));

			// Diagonal from (16, 16) to (iWidth - 16, iHeight - 16), drawn 6 pixels wide like the
			// other diagonal.
			final Polyline polyline4 = gaService.createPolyline(polygon, new int[] { 30 - 14, 30 - 14, iWidth - 30 + 14, iHeight - 30 + 14 });
			polyline4.setLineWidth(6);
			polyline4.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
		} else if (gateway.getType() == ProcessStateBpmnType.GATEWAY_PARALLEL_EVENT.getId()) { // PARALELO DE EVENTO

			final Ellipse circleGtw = addCircle(polygon);

			// Twelve points trace a plus sign that spans 3..31 on both axes with arms 8 pixels
			// wide (13..21), expressed in the coordinates of the circle returned above.
			int[] xys = {
					// 1
					3, 13,
					// 2
					13, 13,
					// 3
					13, 3,
					// 4
					21, 3,
					// 5
					21, 13,
					// 6
					31, 13,
					// 7
					31, 21,
					// 8
					21, 21,
					// 9
					21, 31,
					// 10
					13, 31,
					// 11
					13, 21,
					// 12
					3, 21 };
			// The plus is a child of the 35x35 circle, and at 0,0 with size 35 it takes the
			// circle's whole box.
			Polygon plus = gaService.createPolygon(circleGtw, xys);
			gaService.setLocationAndSize(plus, 0, 0, 35, 35);
			plus.setLineWidth(1);
			plus.setFilled(false);
			plus.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
		} else if (gateway.getType() == ProcessStateBpmnType.GATEWAY_EVENT.getId()) { // DE EVENTO
			addCircle(polygon);

			// A 25x25 ring at 18,18 and the 35x35 circle at 13,13 share the centre 30.5, which
			// gives a double ring around the pentagon.
			final Ellipse circleGtw = Graphiti.getGaService().createEllipse(polygon);
			gaService.setLocationAndSize(circleGtw, 18, 18, 25, 25);
			circleGtw.setLineWidth(1);
			circleGtw.setFilled(false);
			circleGtw.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
			circleGtw.setParentGraphicsAlgorithm(polygon);

			final Polygon pentagon = new AddPolygonPentagon().create(containerShape, xContext, yContext, 30, 30, 5);
			pentagon.setLineWidth(1);
			pentagon.setFilled(false);
			pentagon.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
			gaService.setLocationAndSize(pentagon, 15, 15, 30, 30);
		}

		// cria o texto
		AbstractText multiText = createMultiText(containerShape, gateway.getName(), gateway, 0, iHeight, iWidth, 20);
		multiText.setStyle(StyleUtil.getStyleForEClassText(getDiagram()));
		multiText.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		multiText.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);

		// forca redimensionamento
		final WelmerenBpmnResizeShapeFeature feature = new WelmerenBpmnResizeShapeFeature(null);
		ResizeShapeContext resizeShapeContext = new ResizeShapeContext(containerShape);
		resizeShapeContext.setWidth(iWidth);
		resizeShapeContext.setHeight(iHeight);
		feature.redimencionaGateway(resizeShapeContext);

		// coloca ancoras
		// SUPERIOR
		peCreateService.createChopboxAnchor(containerShape);

		// Box-relative anchor at 51% of the diamond's width and 10% of its height, near the top
		// vertex.
		BoxRelativeAnchor relativeAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
		relativeAnchor.setRelativeWidth(0.51);
		relativeAnchor.setRelativeHeight(0.1);
		relativeAnchor.setReferencedGraphicsAlgorithm(polygon);

		// The anchor gets an ellipse of size 0,0, which gives it a graphics algorithm that takes
		// up no space.
		Ellipse ellipseEsq = WELMERENUiUtil.createInvisibleEllipse(relativeAnchor, gaService);
		gaService.setLocationAndSize(ellipseEsq, 0, 0, 0, 0);

		// INFERIOR
		peCreateService.createChopboxAnchor(containerShape);

		relativeAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
		relativeAnchor.setRelativeWidth(0.51);
		// The second box-relative anchor sits at 93% of the diamond's height, near the bottom
		// vertex.
		relativeAnchor.setRelativeHeight(0.93);
		relativeAnchor.setReferencedGraphicsAlgorithm(polygon);

		Ellipse ellipseDir = WELMERENUiUtil.createInvisibleEllipse(relativeAnchor, gaService);
		gaService.setLocationAndSize(ellipseDir, 0, 0, 0, 0);

		// Layout runs after every child shape, anchor and the resize exist, so it sees the
		// finished figure.
		layoutPictogramElement(containerShape);

		return containerShape;
	}

	/**
	 * Returns true only when the new object is a BpmnGateway and the target is the diagram or a
	 * container linked to a SwimLane; every other case falls through to false.
	 */
	public boolean canAdd(final IAddContext context) {

		if (context.getNewObject() instanceof BpmnGateway) {

			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			} else {
				final EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
				if (bo instanceof SwimLane) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Adds a 35x35 circle at 13,13, centred at 30.5 inside the diamond, and returns it so callers
	 * can nest further markers in it.
	 */
	private Ellipse addCircle(final Polygon polygon) {

		final Ellipse ellipse = Graphiti.getGaService().createEllipse(polygon);
		ellipse.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GATEWAY"));
		ellipse.setLineWidth(1);
		ellipse.setParentGraphicsAlgorithm(polygon);

		Graphiti.getGaService().setLocationAndSize(ellipse, 13, 13, 35, 35);
		return ellipse;
	}

	/**
	 * Creates the label in a non-active child shape of the container, so the text does not become
	 * a separately selectable element.
	 */
	public AbstractText createMultiText(final ContainerShape containerShape, final String text, final BpmnGateway bpmnGateway,
			final int xLoc, final int iY, final int xSize, final int ySize) {
		// cria pictogram element
		final Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);

		AbstractText graphicsAlgorithm = null;

		graphicsAlgorithm = Graphiti.getGaService().createDefaultMultiText(getDiagram(), shape, text);
		graphicsAlgorithm.setLineVisible(true);

		// The default font size is kept, except on Mac where it is forced to 11.
		int size = graphicsAlgorithm.getFont().getSize();

		if (OSUtil.getOperatingSystem() == OSEnum.Mac) {
			size = 11;
		}

		// manageFont keeps the current font name with italic off and bold on, and reuses a font
		// with those settings if the diagram already has one.
		graphicsAlgorithm.setFont(Graphiti.getGaService().manageFont(getDiagram(), graphicsAlgorithm.getFont().getName(), size, false, true));
		Graphiti.getGaService().setLocationAndSize(graphicsAlgorithm, xLoc, iY, xSize, ySize);

		// liga shape e modelo
		link(containerShape, bpmnGateway);

		// deixa shape pronta para edicao
		final IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();

		// set container shape for direct editing after object creation
		directEditingInfo.setMainPictogramElement(containerShape);
		// set shape and graphics algorithm where the editor for
		// direct editing shall be opened after object creation
		directEditingInfo.setPictogramElement(containerShape);
		// With the direct-editing info pointing at the container and this text, the name editor
		// opens on the label right after the gateway is created.
		directEditingInfo.setGraphicsAlgorithm(graphicsAlgorithm);
		// Each call adds another chopbox anchor, so with the two made in add the container ends up
		// with three chopbox anchors and two box-relative anchors.
		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);
		return graphicsAlgorithm;
	}
}
