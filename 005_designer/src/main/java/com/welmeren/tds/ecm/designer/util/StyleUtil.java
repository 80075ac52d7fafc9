/*
 * Provides the styles of the ECM diagram's shapes. A shape style is looked up by id among the
 * diagram's own styles, and it is created with fixed settings only the first time that id is asked
 * for. The text and polygon styles are passed straight through to StyleBpmnUtil.
 */
package com.welmeren.tds.ecm.designer.util;

import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.graphiti.util.PredefinedColoredAreas;

/**
 * Styles of the ECM diagram's shapes. The text and polygon styles are the ones of
 * {@link StyleBpmnUtil}; the shape styles ("BPMN-CLASS", "BPMN-EVENT", "BPMN-MULTI-CLASS",
 * "BPMN-ANNOTATION", "BPMN-SWIM_LANE"...) are built once per diagram and then found by id.
 */
public class StyleUtil {

	/**
	 * The line colour given to every shape style this class creates.
	 */
	private static final IColorConstant FOREGROUND = new ColorConstant(51, 51, 153);

	public static Style getStyleForEClass(Diagram diagram) {
		return getStyleForEClass(diagram, StyleBpmnUtil.ECLASS_STYLE_ID);
	}

	/**
	 * The style id must not be null, because it is compared with equals. A style that already
	 * exists is returned as it is, so changing these settings does not affect styles already saved
	 * in a diagram.
	 */
	public static Style getStyleForEClass(Diagram diagram, String styleId) {
		for (Style style : diagram.getStyles()) {
			if (styleId.equals(style.getId())) {
				return style;
			}
		}
		IGaService gaService = Graphiti.getGaService();
		Style style = gaService.createStyle(diagram, styleId);
		// manageColor reuses a diagram colour with the same RGB value if there is one, otherwise
		// it adds it to the diagram.
		style.setForeground(gaService.manageColor(diagram, FOREGROUND));
		style.setLineWidth(2);
		// Only the exact id "BPMN-ANNOTATION" gets the light fill. Any id that starts with
		// "BPMN-SWIM_LANE", such as "BPMN-SWIM_LANE-2", keeps the thinner line. Every other id
		// gets the blue and white gradient.
		if (styleId.equals("BPMN-ANNOTATION")) {
			style.setBackground(gaService.manageColor(diagram, new ColorConstant(255, 255, 224)));
		} else if (styleId.startsWith("BPMN-SWIM_LANE")) {
			style.setLineWidth(1);
		} else {
			gaService.setRenderingStyle(style, PredefinedColoredAreas.getBlueWhiteGlossAdaptions());
		}
		return style;
	}

	/**
	 * These overloads only delegate to StyleBpmnUtil, so both diagram kinds share the same text
	 * and polygon styles.
	 */
	public static Style getStyleForEClassText(Diagram diagram) {
		return StyleBpmnUtil.getStyleForEClassText(diagram);
	}

	public static Style getStyleForEClassText(Diagram diagram, IColorConstant colorForeground) {
		return StyleBpmnUtil.getStyleForEClassText(diagram, colorForeground);
	}

	public static Style getStyleForEClassTextGray(Diagram diagram) {
		return StyleBpmnUtil.getStyleForEClassTextGray(diagram);
	}

	public static Style getStyleForPolygon(Diagram diagram) {
		return StyleBpmnUtil.getStyleForPolygon(diagram);
	}

	public static Style getStyleForPolygon(Diagram diagram, IColorConstant color) {
		return StyleBpmnUtil.getStyleForPolygon(diagram, color);
	}
}
