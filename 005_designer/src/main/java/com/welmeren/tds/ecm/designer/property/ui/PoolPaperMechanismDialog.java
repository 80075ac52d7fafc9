/*
 * Modal dialog for picking a workflow role. open builds the window, starts a background load of
 * roles, runs the SWT event loop until the shell is disposed, then turns the chosen description
 * back into a role id. The OK and Cancel handlers set selectedRole and close the shell, and open
 * reads that field after the loop. The combo and OK button stay disabled until the loader has
 * filled the combo, so listaMecanismoPapeis is always set before OK can be pressed.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.Collections;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolRole;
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

public class PoolPaperMechanismDialog extends Dialog {

	public String selectedRole;
	public String fieldValueInput;
	/**
	 * Placeholder entry shown when no roles exist; OK compares the combo text with it and refuses
	 * to close.
	 */
	String noRoles = Messages.NENHUM_PAPEL_CADASTRADO;
	private Diagram diagram;

	private List<WorkflowRoleDto> listaMecanismoPapeis;
	private CCombo roleCombo;
	private Button okButton;
	private Shell shell;

	public PoolPaperMechanismDialog(Shell parent, Diagram diagram) {
		this(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public PoolPaperMechanismDialog(Shell parent, Diagram diagram, int style) {
		super(parent, style);
		setText(Messages.PoolPaperMechanismDialog_Title);
		this.diagram = diagram;
	}

	public AssignmentControllerPoolRole open(AssignmentController controller) {

		shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 150);

		Point location = this.getParent().getShell().getLocation();
		Point size = this.getParent().getShell().getSize();
		// Centres on the parent using a nominal 300x150 size. For example, a parent at (100, 100)
		// sized 800x600 places the dialog at (350, 325).
		shell.setLocation((location.x + (size.x - 300) / 2), (location.y + (size.y - 150) / 2));
		// The widgets must exist before populateRoleCombo runs, because the loader thread writes
		// to roleCombo and okButton.
		createContents(shell);
		shell.open();

		String selectedRoleId = "";
		// Without a role controller the preselection id stays empty, which matches no role unless
		// one has an empty id.
		if (controller != null && (controller instanceof AssignmentControllerPoolRole)) {
			selectedRoleId = ((AssignmentControllerPoolRole) controller).getRoleId();
		}

		populateRoleCombo(selectedRoleId);
		Display display = getParent().getDisplay();

		// Blocks here until OK, Cancel or the window trim disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		if (this.selectedRole != null) {
			AssignmentControllerPoolRole role = new AssignmentControllerPoolRole();
			// Maps the description back to an id. If two roles share a description, the first in
			// list order wins. Typed text that matches no description returns null, the same as
			// Cancel.
			for (WorkflowRoleDto roleDto : listaMecanismoPapeis) {
				if (selectedRole.equals(roleDto.getRoleDescription())) {
					role.setRoleId(roleDto.getRoleId());
					return role;
				}
			}

		}
		return null;
	}

	/**
	 * Loads the roles in a background thread and fills the combo, preselecting the given role.
	 *
	 * @param selectedRoleId
	 */
	public void populateRoleCombo(final String selectedRoleId) {

		Thread roleThread = new Thread(new SWTRunnable(roleCombo) {

			@Override
			public void run() {
				// Runs on the new thread. A null result becomes an empty list, so the placeholder
				// branch below is taken.
				listaMecanismoPapeis = WSFileCacheProvider.getInstance().getListaMecanismoPapeis(diagram, roleCombo);

				if (listaMecanismoPapeis == null) {
					listaMecanismoPapeis = Collections.emptyList();
				}
				final String[] roles = new String[listaMecanismoPapeis.size()];
				int ind = 0;

				String text = null;
				// Collects descriptions in list order and remembers the description whose id
				// equals selectedRoleId. If several roles match, the last one wins.
				for (WorkflowRoleDto role : listaMecanismoPapeis) {
					if (role.getRoleId().equals(selectedRoleId))
						text = role.getRoleDescription();
					roles[ind++] = role.getRoleDescription();
				}
				final String selectedRole = text;

				// All widget changes are posted through asyncExec, because SWT widgets may only be
				// touched on the UI thread.
				asyncExec(new Runnable() {

					@Override
					public void run() {
						if (roles.length > 0) {
							roleCombo.setItems(roles);
							if (selectedRole != null) {
								roleCombo.setText(selectedRole);
							} else
								roleCombo.setText("");
						} else {
							// An empty list leaves only the placeholder, which OK rejects.
							roleCombo.setItems(new String[] { noRoles });
							roleCombo.setText(noRoles);
						}
						// Enabling the controls only after loading keeps OK from reading
						// listaMecanismoPapeis before it is assigned.
						roleCombo.setEnabled(true);
						okButton.setEnabled(true);

					}
				});

			}
		});

		roleThread.start();
	}

	private void createContents(final Shell shell) {

		shell.setLayout(new GridLayout(2, true));

		Label groupLabel = new Label(shell, SWT.NONE);
		groupLabel.setText(Messages.PAPEL);

		roleCombo = new CCombo(shell, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		roleCombo.setEnabled(false);
		roleCombo.setLayoutData(data);
		roleCombo.setText(Messages.PoolPaperMechanismDialog_LoadingPaper);

		okButton = new Button(shell, SWT.PUSH);
		okButton.setText(Messages.OK);
		okButton.setEnabled(false);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		okButton.setLayoutData(data);
		okButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (roleCombo.getText().equals(noRoles)) {
					MessageDialog.openError(shell, Messages.ERRO, Messages.PoolPaperMechanismDialog_NoPaperError);
					return;
				}
				// Stores the displayed description, not the id; open maps it back after the loop
				// ends.
				selectedRole = roleCombo.getText();
				shell.close();
			}
		});

		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// A null selection makes open return null.
				selectedRole = null;
				shell.close();
			}
		});

		shell.setDefaultButton(okButton);
	}

}
