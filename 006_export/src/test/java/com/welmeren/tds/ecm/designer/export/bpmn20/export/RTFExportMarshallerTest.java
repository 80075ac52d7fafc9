/*
 * Gives the RTF marshaller one DiagramDocumentationData that holds the example diagram and a
 * hand-picked list of elements, then checks workflow/documentation/compras.rtf. The output must
 * carry the process id and name and the chosen task with its sequence. It must leave out elements
 * that weren't chosen, such as the end event Recusado. The unnamed gateway added last makes the
 * export handle an element whose name is null.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.eclipse.ui.documentation.DiagramDocumentationData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The job "ECM 3 style documentation" of the documentation wizard: the elements chosen there, in
 * workflow/documentation/&lt;diagram&gt;.rtf.
 */
class RTFExportMarshallerTest {

	@RegisterExtension
	final Workspace workspace = new Workspace();

	@Test
	void documentsTheChosenElements() throws Exception {
		ProcessDiagram compras = ProcessDiagram.example("compras", "Compras de material").save(workspace);
		ArrayList<FlowElement> chosen = new ArrayList<FlowElement>();
		// Finds the task by name among the resource's top-level contents, where add puts every
		// element.
		for (EObject o : compras.resource.getContents()) {
			if (o instanceof FlowElement && "Aprovar".equals(((FlowElement) o).getName())) {
				chosen.add((FlowElement) o);
			}
		}
		// An element without a name, as an unlabelled gateway.
		chosen.add((FlowElement) compras.add(Bpmn2Package.Literals.BPMN_GATEWAY, "gateway_2", null, 12, 600, 95, 50, 50));
		DiagramDocumentationData data = new DiagramDocumentationData();
		data.setDiagram(compras.diagram);
		data.setContents(chosen);
		RTFExportMarshaller marshaller = new RTFExportMarshaller();
		marshaller.setData(new ArrayList<DiagramDocumentationData>(List.of(data)));
		marshaller.marshallDiagram(compras.diagram, new NullProgressMonitor());

		String rtf = new String(Files.readAllBytes(workspace.file("/proj/workflow/documentation/compras.rtf").toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(rtf.contains("compras - Compras de material"), rtf);
		// 4 is the task's element sequence in the example.
		assertTrue(rtf.contains("4 - Aprovar"), rtf);
		// Recusado is an end event that wasn't chosen, so it must not appear.
		assertFalse(rtf.contains("Recusado"), rtf);
	}
}
