/*
 * Modal dialog that picks one flow element from the diagram's resource and a return mode (first,
 * last or all executions), then builds an AssignmentControllerExecutorMechanism from them. open
 * centres the shell over the parent, keeps the given controller only if it is already that
 * mechanism type, and builds combos preselected from it. It then runs the event loop until the
 * shell closes. The OK handler stores the chosen node id and return index in public fields, which
 * open turns into a new mechanism. If no activity was stored, it returns null.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.bpmn2.TaskCommon;
import org.eclipse.bpmn2.UserTask;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.impl.AssignmentControllerExecutorMechanism;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ActivityExecutorMechanismDialog extends Dialog {
	/**
	 * ID da atividade selecionada.
	 */
	public String selectedActivity;
	/**
	 * Index of the chosen entry in returns, copied unchanged into the mechanism's returns value.
	 */
	public int selectedReturn;
	/**
	 * Element names shown in the activity combo, kept parallel to tasks index by index.
	 */
	private List<String> activities;
	private List<Object> tasks;
	private Diagram diagram;
	private CCombo activityCombo;
	private CCombo returnCombo;
	/**
	 * The order of this list defines the index stored in selectedReturn: 0 first, 1 last, 2 all
	 * executions.
	 */
	private List<String> returns = Arrays.asList(Messages.PRIMEIRA_EXECUCAO, Messages.ULTIMA_EXECUCAO,
			Messages.TODAS_AS_EXECUCOES);

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            Diálogo Pai.
	 * @param diagram
	 *            Diagrama
	 */
	public ActivityExecutorMechanismDialog(final Shell parent, Diagram diagram) {
		this(parent, diagram, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            Diálogo Pai.
	 * @param style
	 *            Estilo
	 */
	public ActivityExecutorMechanismDialog(final Shell parent, Diagram diagram, final int style) {
		super(parent, style);
		setText(Messages.ActivityExecutorMechanismDialog_Title);
		this.diagram = diagram;
	}

	/**
	 * Método open().
	 * 
	 * @return Mecanismo com a atividade selecionada, ou null se nenhuma for selecionada.
	 */
	public AssignmentControllerExecutorMechanism open(AssignmentController controller, boolean manager) {
		Shell shell = new Shell(this.getParent(), this.getStyle());
		shell.setText(this.getText());
		shell.setSize(430, 150);
		final Point location = this.getParent().getShell().getLocation();
		final Point size = this.getParent().getShell().getSize();
		// Example: parent at (100, 100) with size 1000x800 gives (385, 425).
		shell.setLocation(location.x + (size.x - shell.getSize().x) / 2, location.y + (size.y - shell.getSize().y) / 2);
		// A controller of any other type is treated as none, so the cast below is valid and
		// nothing is preselected.
		if ((controller != null) && !(controller instanceof AssignmentControllerExecutorMechanism)) {
			controller = null;
		}
		createContents(shell, (AssignmentControllerExecutorMechanism) controller);
		// The manager flag only adds a warning before the dialog is shown.
		if (manager) {
			MessageDialog.openWarning(shell, Messages.MECANISMO_PARA_GESTOR, Messages.MechanismUtil_PerformanceProblem);
		}
		shell.open();
		final Display display = this.getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// Set only by OK when the combo text resolved to an element; Cancel or closing the window
		// leaves it null.
		if (selectedActivity != null) {
			final AssignmentControllerExecutorMechanism mechanism = new AssignmentControllerExecutorMechanism();
			mechanism.setIdNode(selectedActivity);
			mechanism.setReturns(selectedReturn);
			return mechanism;
		} else {
			return null;
		}
	}

	/**
	 * Fills the activity combo from the diagram's resource and sets up the return combo. If a
	 * controller is given, its node and return mode are preselected. Wires OK to resolve the typed
	 * or chosen text back to an element.
	 */
	private void createContents(final Shell shell, final AssignmentControllerExecutorMechanism controller) {
		shell.setLayout(new GridLayout(2, true));

		final Label ActivityLabel = new Label(shell, SWT.NONE);
		ActivityLabel.setText(Messages.ATIVIDADE_EXECUTADA);

		activityCombo = new CCombo(shell, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		tasks = new ArrayList<Object>();
		// The first matching class wins. Only FlowElements go into tasks and get a combo entry,
		// so combo indices line up with tasks.
		final Class[] validClass = { UserTask.class, ServiceTask.class, SubProcess.class, TaskCommon.class,
				BpmnTask.class, BpmnStartEvent.class, BpmnIntermediateEvent.class, BpmnEndEvent.class };
		activities = new ArrayList<String>();
		String selected = null;
		// Only the top-level contents of the diagram's resource are scanned.
		final EList<EObject> contents = diagram.eResource().getContents();
		for (final EObject object : contents) {
			for (final Class clazz : validClass) {
				if (clazz.isInstance(object)) {
					if (object instanceof FlowElement) {
						tasks.add(object);
						activities.add(((FlowElement) object).getName());
						// The stored node is matched by id, but the combo shows the name, so
						// preselection sets the text to that name.
						if ((controller != null) && controller.getIdNode().equals(((FlowElement) object).getId())) {
							selected = ((FlowElement) object).getName();
						}
					}
					break;
				}
			}
		}
		// Copies the names into an array for setItems, in the same order as tasks.
		int i = 0;
		final String[] itens = new String[activities.size()];
		for (final String s : activities) {
			itens[i++] = s;
		}
		activityCombo.setItems(itens);
		activityCombo.setLayoutData(data);
		final Label onlyWorksLabel = new Label(shell, SWT.NONE);
		onlyWorksLabel.setText(Messages.RETORNA);

		returnCombo = new CCombo(shell, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);

		returnCombo.setItems(returns.toArray(new String[0]));
		// Defaults to last execution; a given controller's stored index replaces this below.
		returnCombo.setText(Messages.ULTIMA_EXECUCAO);
		returnCombo.setLayoutData(data);

		if (selected != null) {
			activityCombo.setText(selected);
		}

		if (controller != null) {
			returnCombo.select(controller.getReturns());
		}

		final Button ok = new Button(shell, SWT.PUSH);
		ok.setText(Messages.OK);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// An empty activity field shows an error and keeps the dialog open.
				if (activityCombo.getText().equals("")) {
					MessageDialog.openError(shell, Messages.ERRO,
							Messages.ActivityExecutorMechanismDialog_NoOptionError);
					return;
				} else {
					// Text that was typed rather than picked is resolved with indexOf; if two
					// elements share a name, the first one is used. Text that matches no item
					// gives the same error.
					int index = activityCombo.getSelectionIndex();
					if (index < 0) {
						index = activityCombo.indexOf(activityCombo.getText());
					}
					if (index < 0) {
						MessageDialog.openError(shell, Messages.ERRO,
								Messages.ActivityExecutorMechanismDialog_NoOptionError);
						return;
					}
					// The index is valid here because tasks and the combo items were filled in the
					// same order.
					final FlowElement node = (FlowElement) tasks.get(index);
					if (node != null) {
						selectedActivity = node.getId();
						selectedReturn = returnCombo.getSelectionIndex();
					}
				}
				shell.close();
			}
		});
		final Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Clearing the field makes open return null.
				selectedActivity = null;
				shell.close();
			}
		});
		// Pressing Enter in the dialog triggers OK.
		shell.setDefaultButton(ok);
	}

}
