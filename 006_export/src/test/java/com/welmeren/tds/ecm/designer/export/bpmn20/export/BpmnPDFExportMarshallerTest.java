/*
 * Checks the PDF marshaller by extracting the text of every page of
 * workflow/documentation/<id>.pdf and looking for the process name, its numbered title and the
 * names of the task, the gateway, an end event and the lane. The same marshaller instance then
 * documents a second diagram, whose title must also be "1 Vendas". So the numbering starts again
 * for each export instead of carrying on from the previous one.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** The job "PDF documentation on save": workflow/documentation/&lt;diagram&gt;.pdf with each element. */
class BpmnPDFExportMarshallerTest {

	@RegisterExtension
	final Workspace workspace = new Workspace();

	/**
	 * PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages inclusive, with
	 * a newline between pages.
	 */
	private String text(String diagram) throws Exception {
		PdfReader reader = new PdfReader(workspace.file("/proj/workflow/documentation/" + diagram + ".pdf").getPath());
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
		}
		return text.toString();
	}

	@Test
	void documentsTheProcessAndEachElementAgainOnEverySave() throws Exception {
		BpmnPDFExportMarshaller marshaller = new BpmnPDFExportMarshaller();
		ProcessDiagram compras = ProcessDiagram.example("compras", "Compras de material").save(workspace);
		marshaller.marshallDiagram(compras.diagram, new NullProgressMonitor());
		String text = text("compras");
		for (String expected : List.of("Compras de material", "1 Compras de material", "Aprovar", "Aprovado?", "Recusado", "Financeiro")) {
			assertTrue(text.contains(expected), expected);
		}

		ProcessDiagram vendas = ProcessDiagram.example("vendas", "Vendas").save(workspace);
		marshaller.marshallDiagram(vendas.diagram, new NullProgressMonitor());
		assertTrue(text("vendas").contains("1 Vendas"), text("vendas"));
		// An empty marker list shows that neither export reported a problem to its diagram.
		assertEquals(List.of(), workspace.markers);
	}
}
