package com.welmeren.tds.ecm.designer.util;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.StyleContainer;
import org.eclipse.graphiti.mm.algorithms.styles.AdaptedGradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredArea;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.LocationType;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.algorithms.styles.StylesFactory;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.ColorUtil;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.graphiti.util.IGradientType;
import org.eclipse.graphiti.util.PredefinedColoredAreas;

/**
 * Builds and looks up Graphiti styles for BPMN shapes by string id. Every color passes through the
 * diagram, so each method needs the diagram that will own the style.
 */
public class StyleBpmnUtil {

	public static final String END_STYLE_ID = "END-EVENT";
	public static final IColorConstant BPMN_END_FOREGROUND = new ColorConstant("993333");

	public static final String INTERMEDIATE_STYLE_ID = "INTERMEDIATE-EVENT";
	public static final IColorConstant BPMN_INTERMEDIATE_FOREGROUND = new ColorConstant("999900");

	public static final String START_STYLE_ID = "START-EVENT";
	public static final IColorConstant BPMN_START_FOREGROUND = new ColorConstant("336633");

	public static final String TASK_STYLE_ID = "TASK";

	public static final String GATEWAY_STYLE_ID = "GATEWAY";

	public static final String ANNOTATION_STYLE_ID = "ANNOTATION";

        public static final String GROUP_STYLE_ID = "GROUP";
        
	private static final IColorConstant BPMN_CLASS_TEXT_FOREGROUND = new ColorConstant(51, 51, 153);

	private static final IColorConstant BPMN_CLASS_TEXT_GRAY_FOREGROUND = new ColorConstant(153, 153, 153);

	/**
	 * Style ID that must be used for all styles of BPMNClassUtil
	 */
	public static final String ECLASS_STYLE_ID = "BPMN-CLASS";
	
	/**
	 * Transforma uma {@link IColorConstant} do Graphiti em uma {@link Color} do Graphiti
	 * 
	 * @param diagram {@link Diagram} do Graphiti autal.
	 * @param color {@link IColorConstant} representando a cor desejada
	 * 
	 * @return Retorna uma {@link Color} do Graphiti equivalente a cor definida pelo parâmetro "color"
	 */
	public static Color getColor(Diagram diagram, IColorConstant color) {
		IGaService gaService = Graphiti.getGaService();
		// The color is managed by the diagram passed in, so it can be used only within that
		// diagram.
		return gaService.manageColor(diagram, color);
	}
	
	/**
	 * 
	 * @param diagram the diagram
	 * @param styleId the style id
	 * 
	 * @see ECLASS_STYLE_ID
	 * @return the style for e class
	 */
	public static Style getStyleForEClass(Diagram diagram, String styleId) {
		Style style = null;

		// For any id not matched below, including ECLASS_STYLE_ID, the result is only the style
		// already stored on the diagram under that id, or null if there is none. Callers must
		// handle null.
		style = findStyle(diagram, styleId);
		IGaService gaService = Graphiti.getGaService();

		// Each recognised id builds its style through createStyle on every call; the findStyle
		// result above is not returned for these ids.
		if (styleId.equals(END_STYLE_ID)) {
			style = gaService.createStyle(diagram, styleId);

			// create the EED effect gradient
			AdaptedGradientColoredAreas areas = getGradientColoredAreas(diagram, END_STYLE_ID, new String[] { "FF6666", "FF9696" },
					new String[] { "FF9696", "FFB6B6" }, new String[] { "FFB6B6", "FFFFFF" });
			// Three bands run from "FF6666" at the top to white, using the offsets fixed in
			// getGradientColoredAreas.
			gaService.setRenderingStyle(style, areas);

			style.setForeground(gaService.manageColor(diagram, BPMN_END_FOREGROUND));
		} else if (styleId.equals(INTERMEDIATE_STYLE_ID)) {
			style = gaService.createStyle(diagram, styleId);

			// create the EED effect gradient
			AdaptedGradientColoredAreas areas = getGradientColoredAreas(diagram, INTERMEDIATE_STYLE_ID, new String[] { "FFFF66", "FFFF96" },
					new String[] { "FFFF96", "FFFFB6" }, new String[] { "FFFFB6", "FFFFFF" });
			gaService.setRenderingStyle(style, areas);

			style.setForeground(gaService.manageColor(diagram, BPMN_INTERMEDIATE_FOREGROUND));
		} else if (styleId.equals(START_STYLE_ID)) {
			style = gaService.createStyle(diagram, styleId);

			// create the EED effect gradient
			AdaptedGradientColoredAreas areas = getGradientColoredAreas(diagram, START_STYLE_ID, new String[] { "66FF66", "96FF96" },
					new String[] { "96FF96", "B6FFB6" }, new String[] { "B6FFB6", "FFFFFF" });
			gaService.setRenderingStyle(style, areas);

			style.setForeground(gaService.manageColor(diagram, BPMN_START_FOREGROUND));
		} else if (styleId.equals(TASK_STYLE_ID)) {
			style = gaService.createStyle(diagram, styleId);

			// create the EED effect gradient
			AdaptedGradientColoredAreas areas = PredefinedColoredAreas.getBlueWhiteGlossAdaptions();
			// Tasks use a predefined Graphiti gloss gradient rather than their own bands.
			gaService.setRenderingStyle(style, areas);

			style.setForeground(gaService.manageColor(diagram, new ColorConstant(25, 25, 112)));
		} else if (styleId.equals(GATEWAY_STYLE_ID)) {
			style = gaService.createStyle(diagram, styleId);

			// Gateways use a single band instead of the three-band helper.
			gaService.setRenderingStyle(style, getGatewayColor(diagram, styleId));
			style.setForeground(gaService.manageColor(diagram, IColorConstant.BLACK));
		} else if (styleId.equals(ANNOTATION_STYLE_ID)) {
			style = gaService.createStyle(diagram, styleId);
			// Annotations and groups set only a background, with no gradient.
			style.setBackground(gaService.manageColor(diagram, new ColorConstant(255, 255, 224)));
		} else if (styleId.equals(GROUP_STYLE_ID)) {
			style = gaService.createStyle(diagram, styleId);
			style.setBackground(gaService.manageColor(diagram, IColorConstant.BLACK));
		}
		
		if (styleId.equals("")) {

		} else
			return style;

		return style;
	}

	/**
	 * 
	 * @param diagram the diagram
	 * 
	 * @return the style for polygon
	 */
	public static Style getStyleForPolygon(Diagram diagram) {
		return getStyleForPolygon(diagram, null);
	}

	/**
	 * 
	 * @param diagram the diagram
	 * 
	 * @return the style for polygon
	 */
	public static Style getStyleForPolygon(Diagram diagram, IColorConstant color) {
		String styleId = "BPMN-POLYGON-ARROW";

		// The color suffix gives each color its own stored style; for example, red 255,0,0 gives
		// "BPMN-POLYGON-ARROW-255-0-0". A null color keeps the plain id and is drawn black, so the
		// plain id always means black.
		if (color != null)
			styleId += getDescricaoCor(color);
		else
			color = IColorConstant.BLACK;

		Style style = findStyle(diagram, styleId);
		// Styles are built only on the first request for an id. Later calls return the stored
		// style as is, so changes to these settings do not reach a style a diagram already holds.
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, styleId);
			style.setForeground(gaService.manageColor(diagram, color));
			style.setBackground(gaService.manageColor(diagram, color));
			style.setLineWidth(1);
		}
		return style;
	}

	/**
	 * 
	 * @param diagram the diagram
	 * 
	 * @see ECLASS_STYLE_ID
	 * @return the style for e class text
	 */
	public static Style getStyleForEClassText(Diagram diagram) {
		return getStyleForEClassText(diagram, null);
	}
	
	/**
	 * 
	 * @param diagram the diagram
	 * 
	 * @see ECLASS_STYLE_ID
	 * @return the style for e class text
	 */
	public static Style getStyleForEClassText(Diagram diagram, IColorConstant colorForeground) {
		String styleId = "BPMNCLASS-TEXT";
		
		// The suffix is computed before the null default is applied. A null color gives the plain
		// "BPMNCLASS-TEXT" id, while passing 51,51,153 explicitly gives
		// "BPMNCLASS-TEXT-51-51-153", so the same color can end up under two ids.
		styleId += getDescricaoCor(colorForeground);
		if (colorForeground == null) {
			colorForeground = BPMN_CLASS_TEXT_FOREGROUND;
		}
		
		Style style = null;
		// Lookup searches the children of the "BPMN-CLASS" style, which exists only if the diagram
		// already holds one. Otherwise the search is skipped and a new style is created on the
		// diagram.
		Style parentStyle = getStyleForEClass(diagram, ECLASS_STYLE_ID);
		if (parentStyle != null)
			style = findStyle(parentStyle, styleId);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, styleId);
			style.setForeground(gaService.manageColor(diagram, colorForeground));
		}
		return style;
	}

	/**
	 * 
	 * @param diagram the diagram
	 * 
	 * @see ECLASS_STYLE_ID
	 * @return the style for e class text
	 */
	public static Style getStyleForEClassTextGray(Diagram diagram) {
		return getStyleForEClassText(diagram, BPMN_CLASS_TEXT_GRAY_FOREGROUND);
	}
	
	/**
	 * 
	 * @param diagram the diagram
	 * 
	 * @see ECLASS_STYLE_ID
	 * @return the style for e class multi text
	 */
	public static Style getStyleForEClassMultiText(Diagram diagram) {
		Style parentStyle = getStyleForEClass(diagram, ECLASS_STYLE_ID);
		Style style = null;
		if (parentStyle != null)
			style = findStyle(parentStyle, "BPMNCLASS-MULTI-TEXT");
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, "BPMNCLASS-MULTI-TEXT");
			style.setForeground(gaService.manageColor(diagram, BPMN_CLASS_TEXT_FOREGROUND));
			style.setLineVisible(true);
		}
		return style;
	}

	/**
	 * This method encapsulates the Graphiti access to <code>styleContainer.getStyles()</code> and finds the style with the specified
	 * id. If such a style does not exist, it returns <code>null</code>.
	 */
	private static Style findStyle(StyleContainer styleContainer, String id) {
		Collection<Style> styles = styleContainer.getStyles();
		// A null collection is treated as having no styles.
		if (styles != null) {
			for (Style predefinedStyle : styles) {
				// Calling equals on id means a stored style with a null id never matches; id
				// itself must not be null.
				if (id.equals(predefinedStyle.getId())) {
					return predefinedStyle;
				}
			}
		}
		return null;
	}

	/**
	 * Helper method to add a gradient to a style. An instance of {@link AdaptedGradientColoredAreas} is created to contain a
	 * {@link GradientColoredAreas} instance which defines the actual gradient colored areas for this style. The method initializes the
	 * {@link AdaptedGradientColoredAreas} with the standard vertical gradient type.
	 * 
	 * @param styleId The id of the style, also given to the {@link AdaptedGradientColoredAreas}.
	 * 
	 * @param initColors an array with 2 entries: the start and end color of the initial color range of the gradient.
	 * @param middleColors an array with 2 entries: the start and end color of the 2nd color range of the gradient
	 * @param endColors an array with 2 entries: the start and end color of the last color range of the gradient
	 * 
	 * @return a fully initilized {@link AdaptedGradientColoredAreas} which can be used as rendering style
	 */
	private static AdaptedGradientColoredAreas getGradientColoredAreas(Diagram diagram, String styleId, String[] initColors, String[] middleColors,
	        String[] endColors) {
		// Create the model "by hand" (EMF style) - first the GradientColoredAreas (all 3 ranges),
		GradientColoredAreas gradientColoredAreas = StylesFactory.eINSTANCE.createGradientColoredAreas();
		EList<GradientColoredArea> gcas = gradientColoredAreas.getGradientColor();

		// Offsets are absolute distances from the start, giving bands 0-10, 10-20 and 20-50. Only
		// indices 0 and 1 of each array are read, so each array needs at least two entries.
		addGradientColoredArea(diagram, gcas, initColors[0], 0, LocationType.LOCATION_TYPE_ABSOLUTE_START, initColors[1], 10, LocationType.LOCATION_TYPE_ABSOLUTE_START);
		addGradientColoredArea(diagram, gcas, middleColors[0], 10, LocationType.LOCATION_TYPE_ABSOLUTE_START, middleColors[1], 20, LocationType.LOCATION_TYPE_ABSOLUTE_START);
		addGradientColoredArea(diagram, gcas, endColors[0], 20, LocationType.LOCATION_TYPE_ABSOLUTE_START, endColors[1], 50, LocationType.LOCATION_TYPE_ABSOLUTE_START);

		// Adaption 0 is the only state supplied, and it is stored at index 0 below.
		gradientColoredAreas.setStyleAdaption(0);
		AdaptedGradientColoredAreas agca = StylesFactory.eINSTANCE.createAdaptedGradientColoredAreas();
		agca.setDefinedStyleId(styleId);
		// The gradient is vertical, so the offsets above are measured along the shape's height.
		agca.setGradientType(IGradientType.VERTICAL);
		agca.getAdaptedGradientColoredAreas().add(0, gradientColoredAreas);

		return agca;
	}

	/**
	 * Cria o gradiente vertical de uma única faixa usado pelos gateways.
	 * 
	 * @param styleId id do estilo
	 * @return o gradiente do gateway
	 */
	private static AdaptedGradientColoredAreas getGatewayColor(Diagram diagram, String styleId) {

		AdaptedGradientColoredAreas agca = StylesFactory.eINSTANCE.createAdaptedGradientColoredAreas();

		agca.setDefinedStyleId(styleId);
		agca.setGradientType(IGradientType.VERTICAL);

		GradientColoredAreas gradientColoredAreas = StylesFactory.eINSTANCE.createGradientColoredAreas();
		gradientColoredAreas.setStyleAdaption(0);
		EList<GradientColoredArea> gcas = gradientColoredAreas.getGradientColor();

		// The start is offset 0 from the start and the end is offset 0 from the end, so this
		// single band spans the full height whatever the shape's size.
		addGradientColoredArea(diagram, gcas, "FAFBFC", 0, LocationType.LOCATION_TYPE_ABSOLUTE_START, "FFFFCC", 0, LocationType.LOCATION_TYPE_ABSOLUTE_END);

		gradientColoredAreas.setStyleAdaption(0);
		agca.getAdaptedGradientColoredAreas().add(0, gradientColoredAreas);

		return agca;

	}

	/**
	 * Monta o sufixo "-R-G-B" de uma cor, ou vazio se a cor for nula.
	 * 
	 * @param color a cor
	 * @return o sufixo descritivo da cor
	 */
	private static String getDescricaoCor(IColorConstant color) {

		if (color == null)
			return "";

		// For example, ColorConstant(153,153,153) gives "-153-153-153". The suffix only
		// distinguishes style ids, so it must differ for every color.
		return "-" + color.getRed() + "-" + color.getGreen() + "-" + color.getBlue();
	}

	/**
	 * Helper method to add a colored area to a list of colored areas
	 * 
	 * @param gcas the list of gradients to be extended
	 * @param colorStart the hex representation of start color
	 * @param locationValueStart the start value of this color part
	 * @param locationTypeStart the type of the start value of this color part
	 * @param colorEnd the hex representation of end color
	 * @param locationValueEnd the end value of this color part
	 * @param locationTypeEnd the type of the end value of this color part
	 */
	protected static void addGradientColoredArea(Diagram diagram, EList<GradientColoredArea> gcas, String colorStart, int locationValueStart,
	        LocationType locationTypeStart, String colorEnd, int locationValueEnd, LocationType locationTypeEnd) {

		GradientColoredArea gca = StylesFactory.eINSTANCE.createGradientColoredArea();
		// The area is added to the list first and filled in afterwards; the list belongs to the
		// caller's GradientColoredAreas.
		gcas.add(gca);

		gca.setStart(StylesFactory.eINSTANCE.createGradientColoredLocation());
		gca.getStart().setColor(StylesFactory.eINSTANCE.createColor());
		IGaService gaService = Graphiti.getGaService();
		// The hex string is split into red, green and blue, and the color is then managed by the
		// diagram rather than created loose.
		Color manageColor = gaService.manageColor(diagram, ColorUtil.getRedFromHex(colorStart), ColorUtil.getGreenFromHex(colorStart), ColorUtil
		        .getBlueFromHex(colorStart));
		gca.getStart().setColor(manageColor);
		gca.getStart().setLocationType(locationTypeStart);
		gca.getStart().setLocationValue(locationValueStart);

		gca.setEnd(StylesFactory.eINSTANCE.createGradientColoredLocation());
		manageColor = gaService.manageColor(diagram, ColorUtil.getRedFromHex(colorEnd), ColorUtil.getGreenFromHex(colorEnd), ColorUtil
		        .getBlueFromHex(colorEnd));
		gca.getEnd().setColor(manageColor);
		gca.getEnd().setLocationType(locationTypeEnd);
		gca.getEnd().setLocationValue(locationValueEnd);
	}

}
