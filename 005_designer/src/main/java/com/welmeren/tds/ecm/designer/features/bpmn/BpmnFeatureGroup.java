/*
 * Names the eight groups into which BPMN features are sorted.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

public enum BpmnFeatureGroup {
	START_EVENT,
	INTERMEDIATE_EVENT,
	END_EVENT,
	TASK,
	GATEWAY,
	DATABASE,
	SUBPROCESS,
	POOL
}
