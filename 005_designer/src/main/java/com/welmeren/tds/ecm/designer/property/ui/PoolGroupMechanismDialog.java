/*
 * Shows a modal dialog where the user picks one pool group from a combo filled in the background,
 * and turns the choice into an AssignmentControllerPoolGroup. open builds the shell, starts
 * populateGroupCombo before showing the shell, then runs its own event loop until OK or Cancel
 * closes it. The fetching thread stores the groups in grupos and queues the widget updates. After
 * the loop, open maps the chosen description back to a group id through that same list.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolGroup;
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

public class PoolGroupMechanismDialog extends Dialog {

	/***** attributes *****/
	public String selectedGroup; // retorno do formulario
	public String fieldValueInput;

	private Diagram diagram;
	private Shell shell;
	private Button okButton;
	/**
	 * Written by the fetching thread and read by open after the loop. OK is enabled only after
	 * this is set non-null, so open never reads it as null.
	 */
	private List<GroupDto> grupos;
	private CCombo groupCombo;

	/**
	 * Placeholder shown when the fetch returns an empty list; the OK handler compares against it.
	 */
	String noGroups = Messages.NENHUM_GRUPO_CADASTRADO;

	/***** constructors *****/
	public PoolGroupMechanismDialog(final Shell parent, Diagram diagram) {
		this(parent, diagram, (SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL));
	}

	public PoolGroupMechanismDialog(final Shell parent, Diagram diagram, final int style) {
		super(parent, style);
		setText(Messages.PoolGroupMechanismDialog_Title);
		this.diagram = diagram;
	}

	/***** methods *****/
	public AssignmentControllerPoolGroup open(AssignmentController controller) {
		shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 150);

		final Point location = getParent().getShell().getLocation();
		final Point size = getParent().getShell().getSize();

		// Example: a parent at x 100 with width 800 gives x = 100 + (800 - 430) / 2 = 285. y uses
		// 150 the same way.
		shell.setLocation(location.x + (size.x - 430) / 2, location.y + (size.y - 150) / 2);

		createContents(shell);

		// Stays null unless the controller is a pool group controller, so no entry is preselected.
		String selectedGroupId = null;
		if (controller != null && controller instanceof AssignmentControllerPoolGroup) {
			selectedGroupId = ((AssignmentControllerPoolGroup) controller).getGroupId();
		}
		// The fetch starts before the shell is shown, unlike the plain group dialog.
		populateGroupCombo(selectedGroupId);

		shell.open();

		final Display display = getParent().getDisplay();
		// Blocks until OK or Cancel disposes the shell; closing the window leaves selectedGroup
		// null.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		if (this.selectedGroup != null) {
			// An existing pool group controller is updated in place and returned; any other type
			// is replaced by a new one.
			if (controller == null || !(controller instanceof AssignmentControllerPoolGroup)) {
				controller = new AssignmentControllerPoolGroup();
			}

			// There is no break, so the last group with the description wins.
			for (final GroupDto group : grupos) {
				if (group.getGroupDescription().equals(this.selectedGroup)) {
					((AssignmentControllerPoolGroup) controller).setGroupId(group.getGroupId());
				}
			}

			return (AssignmentControllerPoolGroup) controller;
		}

		// Null means Cancel or a closed window.
		return null;
	}

	/**
	 * Combo and OK stay disabled until a non-empty list arrives, so a failed fetch or no groups
	 * leaves only Cancel.
	 */
	public void populateGroupCombo(String selectedGroupId) {

		// The fetch runs on its own thread so the modal loop keeps dispatching; widget changes are
		// queued through asyncExec.
		final Thread thread = new Thread(new SWTRunnable(this.groupCombo) {

			@Override
			public void run() {

				grupos = WSFileCacheProvider.getInstance().getListaMecanismoGrupos(diagram, groupCombo);
				// On a failed fetch nothing is queued, so the combo keeps its loading text and
				// stays disabled.
				if (grupos == null) { // deu erro ao buscar grupos
					return;
				}

				final String[] listaGrupo = new String[grupos.size()];

				int i = 0;
				String selectedGroup = null;
				for (final GroupDto element : grupos) {
					// Example: with selectedGroupId "P3" and groups (P1, "North"), (P3, "South"),
					// groupText becomes "South".
					if (selectedGroupId != null && element.getGroupId().equals(selectedGroupId)) {
						selectedGroup = element.getGroupDescription();
					}
					listaGrupo[i++] = element.getGroupDescription();
				}
				final String groupText = selectedGroup;

				asyncExec(new Runnable() {

					@Override
					public void run() {
						groupCombo.setItems(listaGrupo);
						// An empty list shows the placeholder and leaves combo and OK disabled.
						if (listaGrupo.length == 0) {
							groupCombo.setText(noGroups);
							return;
						}
						if (groupText != null) {
							groupCombo.setText(groupText);
						} else {
							// With no previous group or no id match, the first group is
							// preselected.
							groupCombo.select(0);
						}
						groupCombo.setEnabled(true);
						okButton.setEnabled(true);
					}
				});
			}

		});
		thread.start();

	}

	/***** gui design *****/
	private void createContents(final Shell shell) {
		// Two equal columns hold label and combo in the first row and OK and Cancel in the second.
		shell.setLayout(new GridLayout(2, true));

		final Label groupLabel = new Label(shell, SWT.NONE);
		groupLabel.setText(Messages.GRUPO);

		this.groupCombo = new CCombo(shell, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Disabled with a loading text until the queued update enables it.
		this.groupCombo.setEnabled(false);
		this.groupCombo.setText(Messages.PoolGroupMechanismDialog_LoadingGroup);
		this.groupCombo.setLayoutData(data);

		this.okButton = new Button(shell, SWT.PUSH);
		this.okButton.setText(Messages.OK);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		this.okButton.setLayoutData(data);
		this.okButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Rejects the placeholder text for "no groups" and typed text that names no group.
				if (groupCombo.getText().equals(noGroups) || groupCombo.indexOf(groupCombo.getText()) < 0) {
					MessageDialog.openError(shell, Messages.ERRO, Messages.PoolGroupMechanismDialog_NoGroupError);
					return;
				}
				selectedGroup = groupCombo.getText();
				shell.close();
			}
		});
		// Enabled only by the queued update after a non-empty list arrives.
		this.okButton.setEnabled(false);

		final Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);

		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Cleared so open returns null even if OK had set it before.
				selectedGroup = null;
				shell.close();
			}
		});

		// Enter triggers OK, which runs the same validation as a click.
		shell.setDefaultButton(this.okButton);

	}

}
