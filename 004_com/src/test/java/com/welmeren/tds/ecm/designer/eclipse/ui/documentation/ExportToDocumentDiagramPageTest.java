/*
 * Checks that the export diagram page pre-selects every element it is given, even when two share a
 * name and type. It populates the page with two tasks, builds its controls on a shell, and
 * compares the selection to the input in order.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui.documentation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * Process to a PDF/RTF document: the diagram page lists the process's numbered elements, all of
 * them exported by default.
 */
class ExportToDocumentDiagramPageTest {

	@Test
	void elementsOfTheSameNameAndTypeAreAllExported() {
		// The two tasks differ only in element sequence, so neither can be merged into the other
		// by name or type.
		BpmnTask first = task(1);
		BpmnTask second = task(2);
		ExportToDocumentDiagramPage page = new ExportToDocumentDiagramPage("Compras");
		page.populate(new BasicEList<EObject>(List.of(first, second)));
		// createControl needs a parent; disposing the shell in finally frees it even when the
		// assertion fails.
		Shell shell = new Shell(Display.getDefault());
		try {
			page.createControl(shell);
			assertEquals(List.of(first, second), page.getSelectedElements());
		} finally {
			shell.dispose();
		}
	}

	private static BpmnTask task(int sequence) {
		BpmnTask task = new BpmnTask();
		task.setName("Aprovar");
		task.setType(ProcessStateBpmnType.TASK_NORMAL.getId());
		task.setElementSequence(sequence);
		return task;
	}
}
