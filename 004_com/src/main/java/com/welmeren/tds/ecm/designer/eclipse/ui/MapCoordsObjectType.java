package com.welmeren.tds.ecm.designer.eclipse.ui;

/**
 * Enum para os tipos de Hotspots no mapa de imagem.
 */
public enum MapCoordsObjectType {
	/**
	 * Shape kinds of an image-map hotspot: rectangle, circle or polygon.
	 */
	RECT, CIRCLE, POLYGON;

}
