/*
 * Lists the output kinds a BPMN export marshaller can report; the export wizard matches only PDF
 * and RTF.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

public enum BpmnExportMarshllerType {
	IMAGE, SVG, PDF, RTF, SITE, TO_ECM, XPDL
}
