/*
 * Checks that the ECM validator rejects the shared diagram once its task has a manager mechanism
 * but no assignment, leaving exactly one marker with that message.
 */
package com.welmeren.tds.ecm.designer.validation.bpmn20.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.welmeren.tds.ecm.designer.export.bpmn20.export.ProcessDiagram;
import com.welmeren.tds.ecm.designer.export.bpmn20.export.Workspace;

import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** The job "validate an ECM 3.0 diagram": each problem becomes a marker on the diagram's file. */
class ECMDesignerValidatorTest {

	@RegisterExtension
	final Workspace workspace = new Workspace();

	@Test
	void aTaskWithoutExecutorIsMarked() throws Exception {
		// The diagram with an end event, so the task's mechanism is its only fault.
		ProcessDiagram d = WelmerenBpmnDesignerValidatorTest.process(true);
		((BpmnTask) d.resource.getContents().get(3)).setManagerMechanism("Usuário");
		// The diagram is saved first so the marker lands on its file.
		assertFalse(new ECMDesignerValidator().validateDiagram(d.save(workspace).diagram, new NullProgressMonitor()));
		assertEquals(List.of("Problema no mecanismo do evento Aprovar: Nenhum mecanismo de atribuição"), workspace.markers);
	}
}
