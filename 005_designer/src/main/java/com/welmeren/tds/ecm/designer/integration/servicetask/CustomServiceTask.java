package com.welmeren.tds.ecm.designer.integration.servicetask;

/**
 * A service task kind that an integration offers to the designer: its id, stored on the tasks
 * made from it, and the shape they are drawn with.
 */
public interface CustomServiceTask {

	String getId();

	DiagramBaseShape getDiagramBaseShape();
}
