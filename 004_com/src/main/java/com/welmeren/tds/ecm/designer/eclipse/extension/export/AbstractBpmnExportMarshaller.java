package com.welmeren.tds.ecm.designer.eclipse.extension.export;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Base of the marshallers of BPMN diagrams; each writes one kind of output (getType), named
 * by getFileNamePattern.
 */
public abstract class AbstractBpmnExportMarshaller extends AbstractExportMarshaller {

	private Collection<Diagram> extraDiagrams = new ArrayList<Diagram>();

	public abstract BpmnExportMarshllerType getType();

	/** Other diagrams (e.g. the sub-processes) to export with the main one. */
	@SuppressWarnings("unchecked")
	public void setExtraDiagrams(@SuppressWarnings("rawtypes") Collection diagrams) {
		this.extraDiagrams = diagrams;
	}

	public void addExtraDiagrams(Collection<Diagram> diagrams) {
		this.extraDiagrams.addAll(diagrams);
	}

	public Collection<Diagram> getDiagrams() {
		return extraDiagrams;
	}

	/** The output file's name, with {@link #ORIGINAL_FILE_PLACEHOLDER} for the diagram's name. */
	public String getFileNamePattern() {
		return ORIGINAL_FILE_PLACEHOLDER + getExtensao();
	}

	/** The output file's extension, with its dot. */
	public String getExtensao() {
		return "." + getType().name().toLowerCase(); //$NON-NLS-1$
	}

	/** The output's kind as named in messages. */
	public String getTypeName() {
		return getType().name();
	}

	/** Binds a document writer of the output's kind to the document; only document formats have one. */
	public void createInstance(Document document, ByteArrayOutputStream baos) throws DocumentException {
		throw new UnsupportedOperationException(getMarshallerName());
	}
}
