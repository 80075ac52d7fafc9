package com.welmeren.tds.ecm.designer.integration.servicetask;

/**
 * The base shape a custom service task is drawn with on the diagram.
 */
public enum DiagramBaseShape {
	ACTIVITY, ANNOTATION, DOCUMENT, SWIM_LANE, GATEWAY, EVENT;
}
