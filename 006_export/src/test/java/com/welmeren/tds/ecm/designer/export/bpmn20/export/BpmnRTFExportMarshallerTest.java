/*
 * Runs the RTF marshaller on one diagram, with a second saved diagram passed in through
 * setExtraDiagrams, and reads workflow/documentation/compras.rtf as text. The file must start with
 * the RTF header and must hold the main process titled 1, its task, and the extra diagram titled
 * 2. So extra diagrams are numbered after the main one.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The job "RTF documentation" as the RTF feature runs it: the diagram with its sub-process
 * diagrams given as extra diagrams, in workflow/documentation/&lt;diagram&gt;.rtf.
 */
class BpmnRTFExportMarshallerTest {

	@RegisterExtension
	final Workspace workspace = new Workspace();

	@Test
	void documentsTheDiagramAndItsSubProcessDiagrams() throws Exception {
		ProcessDiagram compras = ProcessDiagram.example("compras", "Compras de material").save(workspace);
		ProcessDiagram cotacao = ProcessDiagram.example("cotacao", "Cotacao de precos").save(workspace);
		BpmnRTFExportMarshaller marshaller = new BpmnRTFExportMarshaller();
		marshaller.setExtraDiagrams(List.of(cotacao.diagram));
		marshaller.marshallDiagram(compras.diagram, new NullProgressMonitor());

		// ISO-8859-1 maps each byte to exactly one char, so the contains checks run on the raw RTF
		// bytes.
		String rtf = new String(Files.readAllBytes(workspace.file("/proj/workflow/documentation/compras.rtf").toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(rtf.startsWith("{\\rtf1"));
		for (String expected : List.of("1 Compras de material", "Aprovar", "2 Cotacao de precos")) {
			assertTrue(rtf.contains(expected), expected);
		}
	}
}
