/*
 * Exports the saved example to /proj/xpdl/compras.xpdl and imports it back with the XPDL parser
 * into a fresh, empty diagram. It then counts what the first imported process holds: one pool, one
 * lane, one start event, one task and one gateway, two end events and four sequence flows, which
 * is exactly what the example built. So nothing is lost or duplicated on the round trip.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welmeren.tds.ecm.designer.eclipse.ui.BpmnProcessWrapper;
import com.welmeren.tds.ecm.designer.eclipse.ui.XPDLParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** The job "export to XPDL": xpdl/&lt;diagram&gt;.xpdl, imported back by the XPDL import (XPDLParser). */
class XPDLExportMarshallerTest {

	@RegisterExtension
	final Workspace workspace = new Workspace();

	@Test
	void activitiesAndTransitionsImportBack() throws Exception {
		ProcessDiagram d = ProcessDiagram.example("compras", "Compras de material").save(workspace);
		new XPDLExportMarshaller().marshallDiagram(d.diagram, new NullProgressMonitor());

		String xml = new String(Files.readAllBytes(workspace.file("/proj/xpdl/compras.xpdl").toPath()), StandardCharsets.UTF_8);
		// A new, unsaved ProcessDiagram, created only to give the parser an empty Diagram to
		// import into.
		List<BpmnProcessWrapper> read = new XPDLParser().parseXPDL(xml, new ProcessDiagram("importado", "").diagram, null);
		BpmnProcessWrapper process = read.get(0);
		assertEquals(1, process.getBpmnPools().size());
		assertEquals(1, process.getBpmnSwimlanes().size());
		assertEquals(1, process.getBpmnStartEvents().size());
		assertEquals(1, process.getBpmnTasks().size());
		assertEquals(1, process.getBpmnGateways().size());
		assertEquals(2, process.getBpmnEndEvents().size());
		assertEquals(4, process.getBpmnSequenceFlows().size());
	}
}
