/*
 * Shows a modal dialog where the user picks one workflow role from a combo filled in the
 * background, and returns the choice as a new AssignmentControllerRole. open builds the shell,
 * starts populateRoleCombo before showing the shell, then runs its own event loop until OK or
 * Cancel closes it. The fetching thread stores the roles in listaMecanismoPapeis and queues the
 * widget updates. After the loop, open maps the chosen description back to a role id through that
 * list.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.Collections;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerRole;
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

public class PaperMechanismDialog extends Dialog {

	/***** attributes *****/
	public String selectedRole; // retorno do formulario
	public String fieldValueInput;

	/**
	 * Placeholder used as the sole combo item when no roles come back; the OK handler rejects it.
	 */
	String noRoles = Messages.NENHUM_PAPEL_CADASTRADO;
	private Diagram diagram;
	private CCombo roleCombo;
	private Button okButton;
	/**
	 * Written by the fetching thread and read by open after the event loop. It is never left null
	 * once the fetch ends, because null becomes an empty list.
	 */
	private List<WorkflowRoleDto> listaMecanismoPapeis;
	private Shell shell;

	/***** constructors *****/
	public PaperMechanismDialog(final Shell parent, Diagram diagram) {
		this(parent, diagram, (SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL));
	}

	public PaperMechanismDialog(final Shell parent, Diagram diagram, final int style) {
		super(parent, style);
		setText(Messages.ATRIBUICAO_POR_PAPEL);
		this.diagram = diagram;
	}

	/***** methods *****/
	public AssignmentControllerRole open(AssignmentController controller) {
		shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 150);

		final Point location = getParent().getShell().getLocation();
		final Point size = getParent().getShell().getSize();

		// Example: a parent at x 100 with width 800 gives x = 100 + (800 - 300) / 2 = 350. y uses
		// 150 the same way.
		shell.setLocation(location.x + (size.x - 300) / 2, location.y + (size.y - 150) / 2);

		createContents(shell);

		// An empty string, not null, so the id comparison in populateRoleCombo can run without a
		// null check and simply finds no match.
		String selectedRoleId = "";
		if (controller != null && controller instanceof AssignmentControllerRole) {
			selectedRoleId = ((AssignmentControllerRole) controller).getRoleId();
		}
		populateRoleCombo(selectedRoleId);

		// The fetch starts before the shell is shown.
		shell.open();

		final Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// A new controller is built each time, so the controller passed in is never modified.
		if (this.selectedRole != null) {
			final AssignmentControllerRole role = new AssignmentControllerRole();
			for (final WorkflowRoleDto element : listaMecanismoPapeis) {
				// The first role with a matching description wins. Typed text that matches no role
				// leads to a null return.
				if (this.selectedRole.equals(element.getRoleDescription())) {
					role.setRoleId(element.getRoleId());
					return role;
				}
			}
		}

		return null;
	}

	public void populateRoleCombo(String selectedRoleId) {

		final Thread thread = new Thread(new SWTRunnable(this.roleCombo) {
			@Override
			public void run() {
				listaMecanismoPapeis = WSFileCacheProvider.getInstance().getListaMecanismoPapeis(diagram, roleCombo);
				if (listaMecanismoPapeis == null) {
					// A failed fetch is handled like an empty list, so the user sees the
					// placeholder instead of a lasting loading text.
					listaMecanismoPapeis = Collections.EMPTY_LIST;
				}

				final String[] roles = new String[listaMecanismoPapeis.size()];
				String selectedRole = null;

				int i = 0;
				for (final WorkflowRoleDto element : listaMecanismoPapeis) {

					// Example: with selectedRoleId "R1" and roles (R1, "Approver"), (R2,
					// "Reviewer"), roleText becomes "Approver".
					if (element.getRoleId().equals(selectedRoleId)) {
						selectedRole = element.getRoleDescription();
					}

					roles[i++] = element.getRoleDescription();
				}
				final String roleText = selectedRole;
				asyncExec(new Runnable() {

					@Override
					public void run() {
						if (roles.length > 0) {
							roleCombo.setItems(roles);

							if (roleText != null) {
								roleCombo.setText(roleText);
							} else {
								// With no match the text is cleared rather than preselecting the
								// first role.
								roleCombo.setText("");
							}
						} else {
							roleCombo.setItems(new String[] { noRoles });
							roleCombo.setText(noRoles);
						}
						// Combo and OK are enabled even for the placeholder case, so pressing OK
						// there shows the error dialog.
						roleCombo.setEnabled(true);
						okButton.setEnabled(true);
					}
				});

			}
		});
		thread.start();

	}

	/***** gui design *****/
	private void createContents(final Shell shell) {
		shell.setLayout(new GridLayout(2, true));

		final Label groupLabel = new Label(shell, SWT.NONE);
		groupLabel.setText(Messages.PAPEL);

		this.roleCombo = new CCombo(shell, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Disabled with a loading text until populateRoleCombo fills it.
		this.roleCombo.setEnabled(false);
		this.roleCombo.setText(Messages.PaperMechanismDialog_LoadingPaper);
		this.roleCombo.setLayoutData(data);

		this.okButton = new Button(shell, SWT.PUSH);
		this.okButton.setText(Messages.OK);
		// Stays disabled until the queued update runs, so open is never left with a choice before
		// the list is set.
		this.okButton.setEnabled(false);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		this.okButton.setLayoutData(data);
		this.okButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Only the placeholder is rejected; any other text, including typed text, closes
				// the dialog.
				if (roleCombo.getText().equals(noRoles)) {
					MessageDialog.openError(shell, Messages.ERRO, Messages.PaperMechanismDialog_NoPaperError);
					return;
				}
				selectedRole = roleCombo.getText();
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
				// Cleared so open returns null.
				selectedRole = null;
				shell.close();
			}
		});

		// Enter triggers the OK handler and its placeholder check.
		shell.setDefaultButton(this.okButton);

	}

}
