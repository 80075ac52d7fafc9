/*
 * Drives two modal mechanism dialogs without a user. Each test queues a runnable with asyncExec
 * before opening the dialog, so the runnable runs once the dialog's event loop is pumping. The
 * runnable finds the dialog's shell by title, fills in controls and presses buttons by sending
 * them a Selection event. The first test types an activity name and expects the executor mechanism
 * to carry that task's id. The second types a group name that is not in the dialog's list, closes
 * the error shell, cancels and expects null.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.MechanismEnum;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.impl.AssignmentControllerExecutorMechanism;
import org.eclipse.bpmn2.impl.AssignmentControllerGroup;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * The job "mechanism Executor Atividade > Configurar": the dialog lists the activities of the
 * diagram's resource and returns the one chosen; the group picker of the mechanism dialogs returns
 * only a group of its list. Needs a display.
 */
class ActivityExecutorMechanismDialogTest {

	@Test
	void anActivityTypedByNameIsTheOneReturned() {
		Diagram diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", "test", 10, true);
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("process", new XMIResourceFactoryImpl());
		Resource resource = resourceSet.createResource(URI.createURI("memory:/test.process"));
		resource.getContents().add(diagram);
		// Tasks with ids 1 and 2, named Tarefa 1 and Tarefa 2, go into the diagram's resource,
		// where the dialog finds its activities.
		for (String id : new String[] { "1", "2" }) {
			BpmnTask task = new BpmnTask();
			task.setId(id);
			task.setName("Tarefa " + id);
			resource.getContents().add(task);
		}
		Display display = Display.getDefault();
		Shell parent = new Shell(display);
		// Runs only after editMechanism has opened its dialog, because editMechanism blocks until
		// that dialog closes.
		display.asyncExec(() -> {
			Shell dialog = Arrays.stream(display.getShells())
					.filter(s -> Messages.ActivityExecutorMechanismDialog_Title.equals(s.getText())).findFirst().get();
			// the activity typed into the combo's text field instead of picked from its list, then OK
			Control[] controls = dialog.getChildren();
			try {
				// The CCombo's private text field is reached by reflection so a name can be typed
				// without picking an item from the list.
				Field text = CCombo.class.getDeclaredField("text");
				text.setAccessible(true);
				((Text) text.get(controls[1])).setText("Tarefa 2");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			controls[4].notifyListeners(SWT.Selection, new Event());
		});
		// Opens the executor dialog with no existing mechanism and returns after the queued
		// runnable presses OK.
		AssignmentControllerExecutorMechanism mechanism = (AssignmentControllerExecutorMechanism) new MechanismUtil(parent,
				diagram).editMechanism(MechanismEnum.EXECUTOR.getCode(), null);
		parent.dispose();
		// The typed name Tarefa 2 must resolve to the task with id 2.
		assertEquals("2", mechanism.getIdNode());
	}

	@Test
	void aGroupTypedThatNamesNoGroupIsRefused() throws ReflectiveOperationException {
		Diagram diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", "test", 10, true);
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("process", new XMIResourceFactoryImpl());
		resourceSet.createResource(URI.createURI("memory:/test.process")).getContents().add(diagram);
		Display display = Display.getDefault();
		Shell parent = new Shell(display);
		GroupMechanismDialog groupDialog = new GroupMechanismDialog(parent, diagram);
		GroupDto group = new GroupDto();
		group.setGroupId("compras");
		group.setGroupDescription("Compras");
		// The private grupos field is set by reflection once the dialog is open, to the list
		// holding the single group compras.
		Field grupos = GroupMechanismDialog.class.getDeclaredField("grupos");
		grupos.setAccessible(true);
		display.asyncExec(() -> {
			Shell dialog = Arrays.stream(display.getShells())
					.filter(s -> Messages.ATRIBUICAO_POR_GRUPO.equals(s.getText())).findFirst().get();
			// Index 1 is the group combo, 2 the OK button and 3 the Cancel button.
			Control[] controls = dialog.getChildren();
			// the server's list as it arrives, then a group name typed that is not in it, then OK
			try {
				grupos.set(groupDialog, Arrays.asList(group));
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			((CCombo) controls[1]).setItems(new String[] { "Compras" });
			((CCombo) controls[1]).setText("Compra");
			// the refusal is closed, then Cancel
			display.asyncExec(() -> {
				Arrays.stream(display.getShells()).filter(s -> Messages.ERRO.equals(s.getText())).findFirst().get().close();
				controls[3].notifyListeners(SWT.Selection, new Event());
			});
			// OK with the text Compra, which names no listed group, opens an error shell. The
			// runnable queued just before runs in that shell's loop, closes it and then presses
			// Cancel.
			controls[2].notifyListeners(SWT.Selection, new Event());
		});
		AssignmentControllerGroup chosen = groupDialog.open(null);
		parent.dispose();
		// Cancel after the refusal returns no group.
		assertNull(chosen);
	}
}
