package com.welmeren.tds.ecm.designer.eclipse.util;

import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;

import java.util.Collection;

/**
 * The registered export marshallers of BPMN diagrams (see ExtensionPointUtil).
 */
public final class BpmnExtensionPointUtil {

	private BpmnExtensionPointUtil() {
		super();
	}

	/** The BPMN marshaller of that name, or null. */
	public static ExportMarshaller getExportMarshaller(String marshallerName) {
		return ExtensionPointUtil.findByName(getExportMarshallers(), marshallerName);
	}

	public static Collection<ExportMarshaller> getExportMarshallers() {
		return ExtensionPointUtil.getExportMarshallers(WelmerenExportMarshallerType.BPMN);
	}

	/** The BPMN marshallers that the preferences switch on; the BPMN editor runs them on save. */
	public static Collection<ExportMarshaller> getActiveExportMarshallers() {
		return ExtensionPointUtil.getActiveExportMarshallers(WelmerenExportMarshallerType.BPMN);
	}

	/** The BPMN marshaller that writes the diagram's image, or null. */
	public static ExportMarshaller getExportImageMarshaller() {
		for (ExportMarshaller marshaller : getExportMarshallers()) {
			if (marshaller instanceof AbstractBpmnExportMarshaller
					&& ((AbstractBpmnExportMarshaller) marshaller).getType() == BpmnExportMarshllerType.IMAGE) {
				return marshaller;
			}
		}
		return null;
	}
}
