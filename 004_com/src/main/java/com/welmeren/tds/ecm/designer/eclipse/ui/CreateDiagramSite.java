/*
 * Builds the two files of a static process site from templates. The JavaScript file has its ${...}
 * placeholders replaced with variable declarations and push calls that carry the process title,
 * header, selected tab, image name, clickable map components, property labels and process list.
 * The HTML page is pointed at that script. Property lists are flattened to key,value pairs joined
 * by '|' inside Properties("...") calls. Both builders return null when the template cannot be
 * read or encoded.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public final class CreateDiagramSite {

	private CreateDiagramSite() {

	}

	public static InputStream createDiagramJSSite(ArrayList<String[]> currentProcess, ArrayList<String[]> processList,
			ArrayList<MapCoordsObject> components, String projectName, String imageName) {
		return replaceJS(currentProcess, processList, components, projectName, imageName);
	}

	/**
	 * The script name comes from the process "id" property, so id P1 makes the page load P1.js. A
	 * missing id yields "null.js" through string concatenation.
	 */
	public static InputStream createDiagramHTMLSite(ArrayList<String[]> currentProcess) {
		return replaceHTML(getProperty(currentProcess, "id")); //$NON-NLS-1$

	}

	private static InputStream replaceJS(ArrayList<String[]> currentProcess, ArrayList<String[]> processList,
			ArrayList<MapCoordsObject> components, String projectName, String imageName) {
		// Each placeholder is replaced in every place it occurs. A placeholder missing from the
		// template is simply left out of the result.
		try (InputStream template = SiteTemplateUtil.getDiagramSiteJSTemplate()) {
			String diagramSiteJSString = IOUtils.toString(template);
			diagramSiteJSString = diagramSiteJSString.replace("${htmlTitle}", getTitle(currentProcess)); //$NON-NLS-1$
			diagramSiteJSString = diagramSiteJSString.replace("${headerString}", getHeader(projectName)); //$NON-NLS-1$
			diagramSiteJSString = diagramSiteJSString.replace("${selectedTab}", //$NON-NLS-1$
					getSelectedTab(currentProcess, processList));
			diagramSiteJSString = diagramSiteJSString.replace("${processImageName}", //$NON-NLS-1$
					getProcessImageName(imageName));
			diagramSiteJSString = diagramSiteJSString.replace("${currentProcess}", //$NON-NLS-1$
					getCurrentProcessString(currentProcess));
			diagramSiteJSString = diagramSiteJSString.replace("${componentList}", //$NON-NLS-1$
					getComponentListString(components));
			diagramSiteJSString = diagramSiteJSString.replace("${propsLabel}", getLabelListString()); //$NON-NLS-1$
			diagramSiteJSString = diagramSiteJSString.replace("${processList}", //$NON-NLS-1$
					getProcessListString(processList));

			return IOUtils.toInputStream(diagramSiteJSString, "UTF-8"); //$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static InputStream replaceHTML(String currentProcessId) {
		try (InputStream template = SiteTemplateUtil.getDiagramSiteHTMLTemplate()) {
			String diagramSiteHTMLString = IOUtils.toString(template);
			// Every occurrence of the text "process.js" in the template is rewritten, not only the
			// script tag.
			diagramSiteHTMLString = diagramSiteHTMLString.replace("process.js", currentProcessId + ".js"); //$NON-NLS-1$ //$NON-NLS-2$

			return IOUtils.toInputStream(diagramSiteHTMLString, "UTF-8"); //$NON-NLS-1$

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	private static String getTitle(ArrayList<String[]> process) {
		// String.valueOf turns a missing name into the text "null" before escaping.
		return "var htmlTitle = '" + replace(String.valueOf(getProperty(process, "name"))) + " - " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"Welrelia Documental Process Site" + "';"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static String getHeader(String projectName) {
		return "var headerString = '" + replace(String.valueOf(projectName)) + " - " + //$NON-NLS-1$ //$NON-NLS-2$
				"Welrelia Documental Process Site" + "';";//$NON-NLS-1$ //$NON-NLS-2$
	}

	private static String getSelectedTab(ArrayList<String[]> currentProcess, ArrayList<String[]> processList) {

		String selectedTab = "var selectedTab = -1;"; //$NON-NLS-1$
		String processId = getProperty(currentProcess, "id");//$NON-NLS-1$

		// If the id appears more than once the last index wins, and if no entry matches no tab is
		// selected.
		for (int i = 0; i < processList.size(); i++) {
			// A null process id never equals an entry, so the tab stays -1.
			if (processList.get(i)[0].equals(processId)) {
				selectedTab = "var selectedTab = " + String.valueOf(i) + ";"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return selectedTab;
	}

	private static String getCurrentProcessString(ArrayList<String[]> currentProcess) {
		// Properties are escaped by replace, which also escapes double quotes, so values can sit
		// inside the double-quoted argument.
		return "var currentProcess = Properties(\"" + getPropertiesAsString(currentProcess) //$NON-NLS-1$
				+ "\");"; //$NON-NLS-1$
	}

	/**
	 * Emits one push per component in list order, for example
	 * componentList.push(Component('rect','10.0,20.0,110.0,70.0','t','a.png',Properties("id,X")));.
	 */
	private static String getComponentListString(ArrayList<MapCoordsObject> components) {
		StringBuilder componentListString = new StringBuilder();

		for (MapCoordsObject mco : components) {
			componentListString.append("componentList.push(Component('"); //$NON-NLS-1$
			componentListString.append(getMapType(mco.getType())).append("','"); //$NON-NLS-1$
			componentListString.append(getPointsAsString(mco)).append("','"); //$NON-NLS-1$
			componentListString.append(replace(String.valueOf(mco.getTitle()))).append("','"); //$NON-NLS-1$
			// The image name gets only JavaScript escaping, so characters such as & or < stay as
			// they are.
			componentListString.append(escapeJs(String.valueOf(mco.getImage()))).append("',"); //$NON-NLS-1$
			componentListString.append("Properties(\"").append(getPropertiesAsString(mco.getProperties())).append("\")));\n"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return componentListString.toString();
	}

	private static String getLabelListString() {
		StringBuilder labelListString = new StringBuilder();
		labelListString.append("Properties(\"").append(getLabelList()).append("\");\n"); //$NON-NLS-1$ //$NON-NLS-2$
		return labelListString.toString();
	}

	/**
	 * Maps each property key shown on the site to its translated label. A key whose translation is
	 * null or blank is dropped by getPropertiesAsString.
	 */
	private static String getLabelList() {
		ArrayList<String[]> translatedKeys = new ArrayList<>();
		translatedKeys.add(new String[] { "id", Messages.CODIGO }); //$NON-NLS-1$
		translatedKeys.add(new String[] { "name", Messages.NOME }); //$NON-NLS-1$
		translatedKeys.add(new String[] { "color", Messages.COR });//$NON-NLS-1$
		translatedKeys.add(new String[] { "version", Messages.VERSAO }); //$NON-NLS-1$
		translatedKeys.add(new String[] { "author", Messages.AUTOR });//$NON-NLS-1$
		translatedKeys.add(new String[] { "subprocessid", Messages.SUBPROCESSO }); //$NON-NLS-1$

		return getPropertiesAsString(translatedKeys);
	}

	/**
	 * Keeps entries in order and skips any whose value is null or blank, inserting '|' only
	 * between kept entries. For example, [id,P1], [name," "], [author,x] becomes id,P1|author,x.
	 */
	private static String getPropertiesAsString(ArrayList<String[]> props) {

		StringBuilder propertiesString = new StringBuilder();

		for (String[] prop : props) {
			if (prop[1] != null && !prop[1].trim().isEmpty()) {
				if (propertiesString.length() > 0) {
					propertiesString.append('|');
				}
				propertiesString.append(replace(prop[0])).append(',').append(replace(prop[1]));
			}
		}

		return propertiesString.toString();
	}

	/**
	 * Substitui caracteres html, quebras de linha, barras invertidas e aspas para preservar os valores
	 */
	private static String replace(String original) {
		// Backslashes go first so those added before quotes are not doubled, and & goes before <
		// and > so &lt is not re-escaped. Entities have no trailing semicolon. Example: a'b<c
		// becomes a\'b&ltc.
		return original.replace("\\", "\\\\").replaceAll("[&]", "&amp").replaceAll("[<]", "&lt").replaceAll("[>]", "&gt")
				.replaceAll("[\n\r]", "<br>").replaceAll("\"", "\\\\\"").replaceAll("'", "\\\\'");
	}

	/**
	 * Unlike replace, this leaves HTML characters alone and turns line breaks into \n and \r
	 * escapes. For example, a'b followed by a newline becomes a\'b\n.
	 */
	private static String escapeJs(String original) {
		return original.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				.replace("\n", "\\n").replace("\r", "\\r"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	private static String getProcessListString(ArrayList<String[]> processList) {
		StringBuilder processListString = new StringBuilder();

		for (String[] prop : processList) {
			processListString.append("processList.push(Properties(\""); //$NON-NLS-1$
			// Each entry is read positionally as [id, name]. String.valueOf turns a null id or
			// name into the text "null".
			processListString.append("id").append(",").append(replace(String.valueOf(prop[0]))).append("|");//$NON-NLS-1$ //$NON-NLS-2$
			processListString.append("name").append(",").append(replace(String.valueOf(prop[1]))).append("\"));\n"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return processListString.toString();
	}

	/**
	 * Writes the coordinates for the component's map shape. RECT gives two corners: x=10, y=20,
	 * width=100, height=50 gives 10.0,20.0,110.0,70.0. CIRCLE gives x, y and then the width. Any
	 * other type gives its points flattened.
	 */
	private static String getPointsAsString(MapCoordsObject coord) {
		StringBuilder coordString = new StringBuilder(""); //$NON-NLS-1$
		if (coord.getType() == MapCoordsObjectType.RECT) {
			double lastX = coord.getX() + coord.getWidth();
			double lastY = coord.getY() + coord.getHeight();

			coordString.append(String.valueOf(coord.getX())).append(",") //$NON-NLS-1$
					.append(String.valueOf(coord.getY())).append(","); //$NON-NLS-1$
			coordString.append(String.valueOf(lastX)).append(",") //$NON-NLS-1$
					.append(String.valueOf(lastY));
		} else if (coord.getType() != MapCoordsObjectType.CIRCLE) {
			for (double[] point : coord.getPoints()) {
				// Adds a comma before every point pair except the first, so two points give
				// x1,y1,x2,y2.
				if (!coordString.toString().equalsIgnoreCase("")) { //$NON-NLS-1$
					coordString.append(","); //$NON-NLS-1$
				}
				coordString.append(String.valueOf(point[0])).append(",") //$NON-NLS-1$
						.append(String.valueOf(point[1]));
			}
		} else {
			coordString.append(String.valueOf(coord.getX())).append(",") //$NON-NLS-1$
					.append(String.valueOf(coord.getY())).append(","); //$NON-NLS-1$
			coordString.append(String.valueOf(coord.getWidth()));
		}
		return coordString.toString();
	}

	private static String getProcessImageName(String imageName) {
		return "var processImageName = '" + escapeJs(String.valueOf(imageName)) + "';"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Any type other than CIRCLE or POLYGON, null included, is written as "rect".
	 */
	private static String getMapType(MapCoordsObjectType type) {
		if (type == MapCoordsObjectType.CIRCLE) {
			return "circle"; //$NON-NLS-1$
		} else if (type == MapCoordsObjectType.POLYGON) {
			return "poly"; //$NON-NLS-1$
		}
		return "rect"; //$NON-NLS-1$
	}

	/**
	 * Matches keys case-insensitively and returns the value of the first match. Returns null when
	 * the list is null or has no such key.
	 */
	private static String getProperty(ArrayList<String[]> props, String id) {
		if (props != null) {
			for (String[] prop : props) {
				if (prop[0].equalsIgnoreCase(id)) {
					return prop[1];
				}
			}
		}
		return null;
	}
}
