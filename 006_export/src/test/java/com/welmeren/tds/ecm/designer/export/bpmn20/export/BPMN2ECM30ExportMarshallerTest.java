/*
 * Tests that the XML marshaller writes the example process into workflow/.resources/<id>.ecm30.xml
 * and that decoding the file gives back the definition, the version, the states, the gateway's
 * conditions and the links. The decoded list is read by position. A second test checks that a
 * process with no start event is reported as a problem marker with the expected message. Each test
 * gets its own temporary workspace from the extension.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.eclipse.util.DiagramDecoderUtils;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessState;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinition;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionVersion;
import com.welmeren.tds.ecm.workflow.model.ProcessLink;
import com.welmeren.tds.ecm.workflow.model.ProcessState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.impl.AssignmentControllerExecutorMechanism;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The job "save with the ECM XML format": workflow/.resources/&lt;diagram&gt;.ecm30.xml, read back
 * as the import reads it (DiagramDecoderUtils).
 */
class BPMN2ECM30ExportMarshallerTest {

	@RegisterExtension
	final Workspace workspace = new Workspace();

	/**
	 * Saves the .process file first, as the editor does before the marshallers run. The tests read
	 * the decoded list by position: 0 is the definition, 1 the version, 2 the states, 3 the
	 * conditions and 4 the links.
	 */
	private List<?> export(ProcessDiagram d) throws Exception {
		d.save(workspace);
		new BPMN2ECM30ExportMarshaller().marshallDiagram(d.diagram, new NullProgressMonitor());
		File xml = workspace.file("/proj/workflow/.resources/" + d.process.getId() + ".ecm30.xml");
		return DiagramDecoderUtils.decodeXML(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	void statesLinksAndConditionsReadBack() throws Exception {
		ProcessDiagram compras = ProcessDiagram.example("compras", "Compras de material");
		// The manager assignment points at task_1, whose element sequence is 4 in the example, so
		// the expected controller configuration has BaseActivity 4.
		AssignmentControllerExecutorMechanism manager = new AssignmentControllerExecutorMechanism();
		manager.setIdNode("task_1");
		compras.process.setManagerAssignmentController(manager);
		List<?> read = export(compras);

		assertEquals("<AssignmentController><BaseActivity>4</BaseActivity><Returns>First</Returns></AssignmentController>",
				((ProcessDefinition) read.get(0)).getManagerEngineAllocationConfiguration());
		assertEquals("compras", ((ProcessDefinitionVersion) read.get(1)).getProcessDefinitionVersionPK().getProcessId());
		List<Integer> states = new ArrayList<Integer>();
		for (Object state : (List<?>) read.get(2)) {
			states.add(((ProcessState) state).getProcessStatePK().getSequence());
		}
		// States are sorted before comparing, so the order in which they are decoded doesn't
		// matter. Sequences 3 to 7 are the start event, the task, the gateway and the two end
		// events; the pool (1), the lane (2) and the flows (8 to 11) don't come back as states.
		assertEquals(List.of(3, 4, 5, 6, 7), states.stream().sorted().toList());
		List<String> conditions = new ArrayList<String>();
		for (Object condition : (List<?>) read.get(3)) {
			conditions.add(((ConditionProcessState) condition).getCondition() + " -> " + ((ConditionProcessState) condition).getDestinationSequenceId());
		}
		// Conditions keep the gateway's order, 1 then 2. Each target task id becomes the
		// destination's sequence: end_1 is 6 and end_2 is 7.
		assertEquals(List.of("valor > 100 -> 6", "valor <= 100 -> 7"), conditions);
		List<String> links = new ArrayList<String>();
		for (Object link : (List<?>) read.get(4)) {
			links.add(((ProcessLink) link).getInitialStateSequence() + "-" + ((ProcessLink) link).getFinalStateSequence());
		}
		// Each link pairs the source and target sequences of one flow; flow_3 and flow_4 both
		// leave the gateway (5).
		assertEquals(List.of("3-4", "4-5", "5-6", "5-7"), links);
		assertTrue(workspace.markers.isEmpty(), workspace.markers.toString());
	}

	@Test
	void aProcessWithoutStartEventIsReported() throws Exception {
		ProcessDiagram d = new ProcessDiagram("semInicio", "Sem inicio");
		// Without a start event the task and the end event get sequences 2 and 3, and the flow
		// gets 4.
		FlowNode task = d.node(Bpmn2Package.Literals.BPMN_TASK, ProcessStateBpmnType.TASK_USER, "task_1", "Aprovar", 2, 100, 100);
		FlowNode end = d.node(Bpmn2Package.Literals.BPMN_END_EVENT, ProcessStateBpmnType.END_EVENT_NORMAL, "end_1", "Fim", 3, 300, 100);
		d.flow("flow_1", "", 4, task, end);

		export(d);
		// export() still finds and decodes the file, so the missing start event shows up as a
		// marker, and it is the only marker.
		assertEquals(List.of("O processo não possui um evento inicial"), workspace.markers);
	}
}
