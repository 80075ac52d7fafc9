package com.welmeren.tds.ecm.designer.eclipse.common;

/**
 * The kind of diagram an export marshaller works on: BPMN diagrams or ECM diagrams.
 */
public enum WelmerenExportMarshallerType {
	BPMN, ECM
}
