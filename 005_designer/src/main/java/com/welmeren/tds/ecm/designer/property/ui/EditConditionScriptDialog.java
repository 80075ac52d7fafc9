/*
 * Modal SWT dialog that lets the user pick one of the conditional scripts BpmnScriptManager finds
 * for a diagram. open() builds the widgets. populateRoleCombo then loads the script names on a
 * background thread and hands them to the UI through asyncExec, enabling the combo and the OK
 * button only once the list is in. OK stores the chosen name in selectedRole, Cancel sets it to
 * null, and open() returns it after its event loop ends.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.bpmn.BpmnScriptManager;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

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

public class EditConditionScriptDialog extends Dialog {
	// Identified when somebody needs a role by a mechanism name
	public static String MECHANISM_NAME = Messages.PAPEL;
	public String selectedRole;
	public String fieldValueInput;
	/**
	 * Placeholder shown when there are no scripts; OK checks for this exact text to refuse the
	 * choice.
	 */
	String noRoles = "Nenhum Script Disponível";

	private Diagram diagram;
	private CCombo roleCombo;
	private Button okButton;
	private String[] listaScriptsCond;
	private Shell shell;

	public EditConditionScriptDialog(Shell parent, Diagram diagram) {
		this(parent, diagram, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}

	public EditConditionScriptDialog(Shell parent, Diagram diagram, int style) {
		super(parent, style);
		setText("Evento Condicional");

		this.diagram = diagram;
	}

	public String open(String sinal) {
		shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 150);
		Point location = getParent().getShell().getLocation();
		Point size = getParent().getShell().getSize();
		// Worked example: with the parent at x=100 and width 800, x = 100 + (800 - 430) / 2 = 285.
		shell.setLocation(location.x + (size.x - shell.getSize().x) / 2, location.y + (size.y - shell.getSize().y) / 2);
		createContents(shell);
		String selectedRoleId = sinal;
		// This call must follow createContents, because the loader writes into roleCombo and
		// okButton.
		populateRoleCombo(selectedRoleId);
		shell.open();

		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		if (selectedRole != null) {
			return selectedRole;
		}
		return null;
	}

	public void populateRoleCombo(final String selectedRoleId) {
		Thread thread = new Thread(new SWTRunnable(roleCombo) {
			@Override
			public void run() {
				// This local shadows the field, so loading never changes what open() returns. If a
				// name appears twice, the last match wins.
				String selectedRole = null;
				listaScriptsCond = BpmnScriptManager.getScripts(diagram);
				for (String role : listaScriptsCond) {
					if (role.equals(selectedRoleId)) {
						selectedRole = role;
					}
				}
				// A final copy is needed because selectedRole is reassigned in the loop and cannot
				// be captured by the inner Runnable.
				final String selectedRole2 = selectedRole;

				asyncExec(new Runnable() {
					@Override
					public void run() {
						if (listaScriptsCond.length > 0) {
							roleCombo.setItems(listaScriptsCond);
							if (selectedRole2 != null) {
								roleCombo.setText(selectedRole2);
							} else {
								// When nothing matches the preselection, the combo shows empty
								// text rather than the first script.
								roleCombo.setText("");
							}
						} else {
							roleCombo.setItems(new String[] { noRoles });
							roleCombo.setText(noRoles);
						}
						roleCombo.setEnabled(true);
						okButton.setEnabled(true);
					}
				});

			}
		});
		thread.start();
	}

	private void createContents(final Shell shell) {
		GridLayout layout = new GridLayout(2, true);
		shell.setLayout(layout);
		Label roleLabel = new Label(shell, SWT.NONE);
		roleLabel.setText("Script Condicional");

		roleCombo = new CCombo(shell, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		// The combo starts disabled with a loading text until populateRoleCombo fills it. The OK
		// button below starts disabled for the same reason.
		roleCombo.setEnabled(false);
		roleCombo.setText("Carregando Scrips");
		roleCombo.setLayoutData(data);

		okButton = new Button(shell, SWT.PUSH);
		okButton.setText(Messages.OK);
		okButton.setEnabled(false);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		okButton.setLayoutData(data);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Confirming while the placeholder is showing opens an error and keeps the dialog
				// open.
				if (roleCombo.getText().equals(noRoles)) {
					MessageDialog.openError(shell, Messages.ERRO, "Não existem Scripts no Projeto");
					return;
				}
				selectedRole = roleCombo.getText();
				shell.close();
			}
		});

		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				selectedRole = null;
				shell.close();
			}
		});

		// Pressing Enter in the dialog triggers OK.
		shell.setDefaultButton(okButton);
	}
}
