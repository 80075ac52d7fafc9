/*
 * Binds iText PDF output to a BPMN export. It gives fixed display names, the .pdf extension and
 * type key, and attaches a PDF writer to a document backed by an in-memory stream.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;

import java.io.ByteArrayOutputStream;

/**
 * bpmn exportService generating pdf documents.
 */
public class BpmnPDFExportMarshaller extends AbstractBpmnITextExportMarshaller {

	private static final BpmnExportMarshllerType type = BpmnExportMarshllerType.PDF;


	public String getMarshallerName() {
		return "BPMN Designer PDF processo";
	}

	public String getFormatName() {
		return "BPMN PDF Document";
	}

	public void createInstance(Document document, ByteArrayOutputStream baos) throws DocumentException {
		// The writer registers itself with the document, so content added after the document is
		// opened is written into baos as PDF bytes.
		PdfWriter.getInstance(document, baos);
	}

	public String getExtensao() {
		return ".pdf";
	}


	public String getTypeName() {
		return "pdf";
	}

	public BpmnExportMarshllerType getType() {
		return BpmnPDFExportMarshaller.type;
	}



}
