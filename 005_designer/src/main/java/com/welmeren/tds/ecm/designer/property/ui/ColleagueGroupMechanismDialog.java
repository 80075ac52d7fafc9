/*
 * Shows a modal dialog that picks a colleague-group option from a fixed combo plus two checkboxes
 * that exclude each other, and returns the result as an AssignmentControllerColleagueGroup. open
 * centres the shell on the primary monitor, builds the widgets, restores state from an existing
 * controller and blocks in the event loop. The OK listener stores a new controller in the field
 * that open returns, so Cancel or closing a fresh dialog returns null. Both checkboxes share one
 * listener that calls changeCheckboxesState.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerColleagueGroup;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ColleagueGroupMechanismDialog extends Dialog {

	private CCombo groupCombo;

	private Button onlyWorkGroup;

	private Button includeCommunityGroups;

	/**
	 * Null until OK succeeds, and returned as is by open.
	 */
	private AssignmentControllerColleagueGroup controller;

	/**
	 * Created lazily by getListener and shared by both checkboxes.
	 */
	private SelectionListener listener;

	public ColleagueGroupMechanismDialog(final Shell parent) {
		this(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public ColleagueGroupMechanismDialog(final Shell parent, final int style) {
		super(parent, style);
		setText(Messages.ColleagueGroupMechanismDialog_Title);
	}

	public AssignmentControllerColleagueGroup open(
			final AssignmentController controller, final boolean manager) {

		final Shell shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(450, 200);
		// setDialogLocation reads the shell's bounds, so it has to follow setSize.
		setDialogLocation(shell);

		createContents(shell);

		if (manager) {
			MessageDialog.openWarning(shell,
					Messages.MECANISMO_PARA_GESTOR,
					Messages.MechanismUtil_PerformanceProblem);
		}

		// A null or other controller type skips this, leaving a blank combo and both boxes
		// unchecked. For example, the id "2" selects the FromUser entry.
		if (controller instanceof AssignmentControllerColleagueGroup) {
			// The colleague id holds the index of the selected combo option
			final String colleagueId = ((AssignmentControllerColleagueGroup) controller)
					.getColleagueId();
			groupCombo.select(Integer.valueOf(colleagueId));
			onlyWorkGroup
					.setSelection(((AssignmentControllerColleagueGroup) controller)
							.isOnlyWorkGroup());
			includeCommunityGroups
					.setSelection(((AssignmentControllerColleagueGroup) controller)
							.isIncludeCommunityGroups());

			// Applies the exclusivity rule to the restored state, so the box opposite a checked
			// one starts disabled.
			changeCheckboxesState();
		}

		shell.open();
		final Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		return this.controller;
	}

	private void createContents(final Shell shell) {
		// Create the dialog children
		shell.setLayout(new GridLayout(2, true));

		final Label groupLabel = new Label(shell, SWT.NONE);
		groupLabel.setText(Messages.ColleagueGroupMechanismDialog_Group);
		groupCombo = new CCombo(shell, SWT.BORDER);
		// Index 0 is a blank entry that OK rejects, so a stored id can only be "1" (FromRequi) or
		// "2" (FromUser).
		groupCombo.setItems(new String[] {
				"", Messages.ColleagueGroupMechanismDialog_FromRequi,
				Messages.ColleagueGroupMechanismDialog_FromUser });
		groupCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Label onlyWorksLabel = new Label(shell, SWT.NONE);
		onlyWorksLabel
				.setText(Messages.ColleagueGroupMechanismDialog_OnlyWorks);
		onlyWorkGroup = new Button(shell, SWT.CHECK);
		onlyWorkGroup.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER,
				true, true, 1, 1));
		onlyWorkGroup.addSelectionListener(getListener());

		final Label includeCommunityGroupsLabel = new Label(shell, SWT.NONE);
		includeCommunityGroupsLabel
				.setText(Messages.INCLUDE_COMMUNITY_GROUPS);
		includeCommunityGroups = new Button(shell, SWT.CHECK);
		includeCommunityGroups.setLayoutData(new GridData(SWT.LEFT,
				SWT.CENTER, true, true, 1, 1));
		includeCommunityGroups.addSelectionListener(getListener());

		final Button ok = new Button(shell, SWT.PUSH);
		ok.setText(Messages.OK);
		ok.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {

				// Typing into the combo clears its list selection, so the option is found by its text.
				final int index = groupCombo.indexOf(groupCombo.getText());
				// Text that matches no entry gives -1 and is rejected just like the blank entry.
				if (groupCombo.getText().equals("") || index < 0) {
					MessageDialog
							.openError(
									shell,
									Messages.ERRO,
									Messages.ColleagueGroupMechanismDialog_NoOptionError);
					return;
				}

				// Each successful OK replaces the field with a new object. For example, choosing
				// FromRequi gives indexOf 1 and stores the id "1".
				controller = new AssignmentControllerColleagueGroup();
				controller.setColleagueId(Integer.toString(index));
				controller.setOnlyWorkGroup(onlyWorkGroup.getSelection());
				controller.setIncludeCommunityGroups(includeCommunityGroups
						.getSelection());

				shell.close();
			}
		});

		final Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		cancel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Leaves controller untouched, so open returns whatever an earlier OK stored.
				shell.close();
			}
		});

		shell.setDefaultButton(ok);
	}

	/**
	 * Returns the same instance on every call, so both checkboxes react through one shared
	 * listener.
	 */
	private SelectionListener getListener() {
		if (listener == null) {
			listener = new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent event) {
					changeCheckboxesState();
				}

			};
		}

		return listener;
	}

	/**
	 * Altera (habilitar/desabilitar) os checkbox com relação a seus dependentes
	 */
	private void changeCheckboxesState() {

		//Só pode ser marcado 1 checkbox
		final boolean isOnlyWorkGroup = onlyWorkGroup.getSelection();
		// Checking onlyWorkGroup disables includeCommunityGroups, and unchecking it enables that
		// box again; the next lines apply the same rule in reverse.
		includeCommunityGroups.setEnabled(!isOnlyWorkGroup);

		final boolean isIncludeCommunityGroups = includeCommunityGroups.getSelection();
		onlyWorkGroup.setEnabled(!isIncludeCommunityGroups);

		//Ao marcar algum deles, desmarca o outro
		if (isOnlyWorkGroup) {
			// Unchecks the other box, so that at most one of the two options is sent to the
			// controller on OK.
			includeCommunityGroups.setSelection(false);
		} else if (isIncludeCommunityGroups) {
			onlyWorkGroup.setSelection(false);
		}
	}

	/**
	 * Coloca o shell no centro da tela
	 *
	 * @param shell
	 */
	private void setDialogLocation(final Shell shell) {
		final Rectangle monitorArea = shell.getDisplay().getPrimaryMonitor().getBounds();
		final Rectangle shellArea = shell.getBounds();

		// Centres the shell on the primary monitor. For example, a monitor at x 0 that is 1920
		// wide and a shell 450 wide give 0 + (1920 - 450) / 2 = 735.
		final int x = monitorArea.x + (monitorArea.width - shellArea.width)/2;
		final int y = monitorArea.y + (monitorArea.height - shellArea.height)/2;

		shell.setLocation(x, y);
	}
}
