/*
 * Builds small process diagrams in memory, saves them into the test workspace and runs the BPMN
 * validator on them, checking both the boolean result and the messages of the markers left behind.
 * process builds the start and task diagram, with an optional end event, that the ECM validator
 * test reuses. Each case changes one thing in that diagram, so the expected marker list holds one
 * message or none.
 */
package com.welmeren.tds.ecm.designer.validation.bpmn20.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.export.bpmn20.export.ProcessDiagram;
import com.welmeren.tds.ecm.designer.export.bpmn20.export.Workspace;

import java.util.List;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The job "validate a BPMN diagram" (run by the ECM XML marshaller before it writes): problems
 * become markers on the diagram's file with the validator's messages; a valid diagram gets none.
 */
class WelmerenBpmnDesignerValidatorTest {

	@RegisterExtension
	final Workspace workspace = new Workspace();

	/** Start, "Aprovar" and, when asked, an end event, in a process with volume and expedient. */
	static ProcessDiagram process(boolean withEnd) {
		ProcessDiagram d = new ProcessDiagram("compras", "Compras");
		d.process.setVolume("Default");
		d.process.setExpedient("1");
		FlowNode start = d.node(Bpmn2Package.Literals.BPMN_START_EVENT, ProcessStateBpmnType.START_EVENT_NORMAL, "start_1", "Inicio", 1, 10, 10);
		FlowNode task = d.node(Bpmn2Package.Literals.BPMN_TASK, ProcessStateBpmnType.TASK_USER, "task_1", "Aprovar", 2, 100, 10);
		d.flow("flow_1", "", 3, start, task);
		if (withEnd) {
			// Without this end event and its flow the task has no outgoing flow, the fault
			// aDiagramWithoutEndEventIsMarked expects.
			FlowNode end = d.node(Bpmn2Package.Literals.BPMN_END_EVENT, ProcessStateBpmnType.END_EVENT_NORMAL, "end_1", "Fim", 4, 250, 10);
			d.flow("flow_2", "", 5, task, end);
		}
		return d;
	}

	private boolean validate(ProcessDiagram d) throws Exception {
		// Saves into the workspace before validating so the markers attach to the saved file.
		return new WelmerenBpmnDesignerValidator().validateDiagram(d.save(workspace).diagram, new NullProgressMonitor());
	}

	@Test
	void aValidDiagramGetsNoMarker() throws Exception {
		assertTrue(validate(process(true)));
		assertEquals(List.of(), workspace.markers);
	}

	@Test
	void poolsAndLanesNeedNoFlows() throws Exception {
		// The example diagram with pools and lanes, expected to pass although those containers
		// have no flows.
		ProcessDiagram d = ProcessDiagram.example("compras", "Compras");
		d.process.setVolume("Default");
		d.process.setExpedient("1");
		assertTrue(validate(d));
		assertEquals(List.of(), workspace.markers);
	}

	@Test
	void aDiagramWithoutEndEventIsMarked() throws Exception {
		assertFalse(validate(process(false)));
		// Only the task is named, since the start event still has its flow to the task.
		assertEquals(List.of("O elemento Aprovar não tem fluxo de saída"), workspace.markers);
	}

	@Test
	void aTaskWithoutExecutorIsMarked() throws Exception {
		// Contents index 3 is taken to be the task, which depends on the order in which process
		// adds objects to the resource.
		ProcessDiagram d = process(true);
		((BpmnTask) d.resource.getContents().get(3)).setManagerMechanism("Usuário");
		assertFalse(validate(d));
		assertEquals(List.of("Problema no mecanismo do evento Aprovar: Nenhum mecanismo de atribuição"), workspace.markers);
	}
}
