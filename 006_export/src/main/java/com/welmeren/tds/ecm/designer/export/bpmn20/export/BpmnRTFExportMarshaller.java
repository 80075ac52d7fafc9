/*
 * Binds iText RTF output to a BPMN export in the same way as the PDF variant. It gives fixed
 * names, the .rtf extension and type key, and attaches an RTF writer to a document backed by an
 * in-memory stream.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import com.lowagie.text.Document;
import com.lowagie.text.rtf.RtfWriter2;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;

import java.io.ByteArrayOutputStream;

/**
 * bpmn exportService generating Word (RTF) documents.
 */
public class BpmnRTFExportMarshaller extends AbstractBpmnITextExportMarshaller {
	
	private static final BpmnExportMarshllerType type = BpmnExportMarshllerType.RTF;

	public String getMarshallerName() {
		return "BPMN Designer RTF processo";
	}

	public String getFormatName() {
		return "Documentacional BPMN";
	}

	public void createInstance(Document document, ByteArrayOutputStream baos) {
		// This call throws no checked DocumentException, unlike the PDF writer, so this method
		// declares no throws clause.
		RtfWriter2.getInstance(document, baos);
	}

	public String getExtensao() {
		return ".rtf";
	}


	public String getTypeName() {
		return "RTF";
	}

	public BpmnExportMarshllerType getType() {
		return BpmnRTFExportMarshaller.type;
	}


}
