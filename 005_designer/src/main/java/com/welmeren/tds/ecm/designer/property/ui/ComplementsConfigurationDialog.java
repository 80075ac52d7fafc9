/*
 * Modal dialog that edits a complements level (1, 2 or 3) and three notify flags, seeded by the
 * constructor. open shows a warning and returns false when the level is 0; otherwise it builds
 * radio buttons and check boxes and runs the SWT event loop until the shell is disposed. It
 * returns true only if OK closed the dialog. One shared listener copies every widget state into
 * the fields on each click, so the getters reflect the user's clicks whichever button closes the
 * dialog.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.MechanismEnum;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class ComplementsConfigurationDialog extends Dialog {

	/**
	 * Holds the code of MechanismEnum.COLLEAGUE_GROUP.
	 */
	public static String MECHANISM_NAME = MechanismEnum.COLLEAGUE_GROUP.getCode();

	Button btSolicitante, btParticipantes, btAll;

	Button responsibleButton, requisitorButton, managerButton;

	/**
	 * When false, the "all system users" radio is created disabled.
	 */
	private boolean processPublic = false;

	/**
	 * 0 makes open refuse; 1 selects btSolicitante, 2 selects btParticipantes, and 3 selects
	 * btAll.
	 */
	private int complementsLevel;

	private boolean notifyManager;

	private boolean notifyRequisitor;

	private boolean notifyResponsible;

	public boolean isNotifyResponsible() {
		return notifyResponsible;
	}

	public void setNotifyResponsible(boolean notifyResponsible) {
		this.notifyResponsible = notifyResponsible;
	}

	public int getComplementsLevel() {
		return complementsLevel;
	}

	public void setComplementsLevel(int complementsLevel) {
		this.complementsLevel = complementsLevel;
	}

	public boolean isNotifyManager() {
		return notifyManager;
	}

	public void setNotifyManager(boolean notifyManager) {
		this.notifyManager = notifyManager;
	}

	public boolean isNotifyRequisitor() {
		return notifyRequisitor;
	}

	public void setNotifyRequisitor(boolean notifyRequisitor) {
		this.notifyRequisitor = notifyRequisitor;
	}

	/**
	 * Set only by the OK button; Cancel or closing the window leaves it false.
	 */
	private boolean confirm = false;

	public ComplementsConfigurationDialog(final Shell parent, boolean publicProcess, int complementsLevel, boolean notifyResponsible,
			boolean notifyRequisitor, boolean notifyManager) {
		this(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		this.processPublic = publicProcess;
		this.setComplementsLevel(complementsLevel);
		this.setNotifyManager(notifyManager);
		this.setNotifyRequisitor(notifyRequisitor);
		this.setNotifyResponsible(notifyResponsible);

	}

	public ComplementsConfigurationDialog(final Shell parent, final int style) {
		super(parent, style);
		setText(Messages.COMPLEMENTS_CONFIGURATION);
	}

	public boolean open() {

		// The level must be activated elsewhere first; no shell is created in that case.
		if (this.complementsLevel == 0) {
			MessageDialog.openWarning(getParent(), Messages.COMPLEMENTS_ACTIVATE, Messages.PLEASE_ACTIVATE_COMPLEMENTS);
			return false;
		}

		Shell shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(450, 250);

		// This must follow setSize, because the centering uses the shell's current bounds.
		setDialogLocation(shell);

		createContents(shell);
		shell.open();
		Display display = getParent().getDisplay();
		// Blocks the caller while still dispatching UI events, until OK, Cancel or the window
		// close disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return confirm;
	}

	private void createContents(final Shell shell) {
		// Two equal columns: the groups span both, and OK and Cancel take one each.
		shell.setLayout(new GridLayout(2, true));

		Group g = new Group(shell, SWT.SHADOW_ETCHED_IN);
		g.setSize(450, 150);
		g.setText(Messages.GENERAL);
		g.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));

		btSolicitante = new Button(g, SWT.RADIO);
		btSolicitante.setBounds(20, 20, 400, 15);
		btSolicitante.setText(Messages.REQUESTER_RESPONSIBLE_AND_MANAGER);
		btSolicitante.addSelectionListener(selectionListenerDefault);

		btParticipantes = new Button(g, SWT.RADIO);
		btParticipantes.setBounds(20, 40, 400, 20);
		btParticipantes.setText(Messages.ALL_PARTICIPANTS);
		btParticipantes.addSelectionListener(selectionListenerDefault);

		btAll = new Button(g, SWT.RADIO);
		btAll.setBounds(20, 60, 300, 25);
		btAll.setText(Messages.ALL_SYSTEM_USERS);
		// Even when disabled, btAll is still selected below if the level is 3.
		btAll.setEnabled(this.processPublic);
		btAll.addSelectionListener(selectionListenerDefault);

		// Any other level, such as 4, leaves every radio unselected.
		if (this.complementsLevel == 1) {
			this.btSolicitante.setSelection(true);
		} else if (this.complementsLevel == 2) {
			this.btParticipantes.setSelection(true);
		} else if (this.complementsLevel == 3) {
			this.btAll.setSelection(true);
		}

		g.pack();

		Group gNotifications = new Group(shell, SWT.SHADOW_ETCHED_IN);
		gNotifications.setSize(400, 150);
		gNotifications.setText(Messages.NOTIFICATIONS);
		gNotifications.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));

		responsibleButton = new Button(gNotifications, SWT.CHECK);
		responsibleButton.setText(Messages.NOTIFY_RESPONSIBLE);
		responsibleButton.setBounds(20, 15, 250, 20);
		responsibleButton.setSelection(notifyResponsible);
		responsibleButton.addSelectionListener(selectionListenerDefault);

		requisitorButton = new Button(gNotifications, SWT.CHECK);
		requisitorButton.setText(Messages.NOTIFY_REQUISITOR);
		requisitorButton.setBounds(20, 35, 250, 20);
		requisitorButton.setSelection(notifyRequisitor);
		requisitorButton.addSelectionListener(selectionListenerDefault);

		managerButton = new Button(gNotifications, SWT.CHECK);
		managerButton.setText(Messages.NOTIFY_MANAGER);
		managerButton.setBounds(20, 55, 250, 20);
		managerButton.setSelection(notifyManager);
		managerButton.addSelectionListener(selectionListenerDefault);

		gNotifications.pack();

		Button ok = new Button(shell, SWT.PUSH);
		ok.setText(Messages.OK);
		ok.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
		ok.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				confirm = true;
				shell.close();
			}
		});

		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		cancel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
		cancel.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				shell.close();
			}
		});

		shell.setDefaultButton(ok);
	}

	private void setDialogLocation(final Shell shell) {
		Rectangle monitorArea = shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle shellArea = shell.getBounds();

		// For example, a 1920x1080 monitor at origin and a 450x250 shell give x = 735 and y = 415.
		int x = monitorArea.x + (monitorArea.width - shellArea.width) / 2;
		int y = monitorArea.y + (monitorArea.height - shellArea.height) / 2;

		shell.setLocation(x, y);
	}

	/**
	 * Reads all widgets on every event; only one radio can be selected at a time, so the order of
	 * the three level checks does not change the result.
	 */
	SelectionListener selectionListenerDefault = new SelectionListener() {

		@Override
		public void widgetSelected(SelectionEvent event) {
			if (btAll.getSelection()) {
				complementsLevel = 3;
			}

			if (btSolicitante.getSelection()) {
				complementsLevel = 1;
			}

			if (btParticipantes.getSelection()) {
				complementsLevel = 2;
			}

			// These guards skip any notify flag whose check box has not been created yet.
			if (managerButton != null) {
				setNotifyManager(managerButton.getSelection());
			}

			if (requisitorButton != null) {
				setNotifyRequisitor(requisitorButton.getSelection());
			}

			if (responsibleButton != null) {
				setNotifyResponsible(responsibleButton.getSelection());
			}

		}

		// Default selection (such as a double-click or Enter) does nothing.
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	};

}
