/*
 * Modal dialog offering a user combo with OK and Cancel. open builds the window, runs the SWT
 * event loop until the shell is disposed, and returns null. The outcome is left in selectedUser:
 * OK sets it to the combo text and Cancel clears it. The list holds only the placeholder, so the
 * combo starts on it, and OK rejects it unless another name is typed into the editable combo.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.Arrays;
import java.util.List;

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

public class UserMechanismDialog extends Dialog {

	public String selectedUser;
	public String fieldValueInput;
	String noUsers = Messages.NENHUM_USUARIO;
	/**
	 * Single-element list whose index 0 is the placeholder entry.
	 */
	private List<String> Users = Arrays.asList(noUsers);

	public UserMechanismDialog(Shell parent) {
		this(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public UserMechanismDialog(Shell parent, int style) {
		super(parent, style);
		setText(Messages.ATRIBUICAO_POR_USUARIO);
	}

	public String open() {

		Shell shell = new Shell(getParent(), getStyle());

		shell.setText(getText());
		shell.setSize(430, 150);

		Point location = this.getParent().getShell().getLocation();
		Point size = this.getParent().getShell().getSize();
		// Centres on the parent using a nominal 300x150 size, the same arithmetic as in the role
		// dialog.
		shell.setLocation((location.x + (size.x - 300) / 2), (location.y + (size.y - 150) / 2));
		createContents(shell);
		shell.open();

		Display display = getParent().getDisplay();

		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Callers read selectedUser after open returns; the return value carries no result.
		return null;
	}

	private void createContents(final Shell shell) {

		shell.setLayout(new GridLayout(2, true));

		Label UserLabel = new Label(shell, SWT.NONE);
		UserLabel.setText(Messages.USUARIO);

		final CCombo UserCombo = new CCombo(shell, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		UserCombo.setItems(this.Users.toArray(new String[0]));
		UserCombo.setLayoutData(data);
		// With only the placeholder, the combo shows it. With more entries, the first name after
		// the placeholder (index 1) is shown instead.
		if (this.Users.size() == 1) {
			UserCombo.setText(noUsers);
		} else {
			UserCombo.setText(this.Users.get(1));
		}

		Button ok = new Button(shell, SWT.PUSH);
		ok.setText(Messages.OK);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Rejects the placeholder and keeps the dialog open.
				if (UserCombo.getText().equals(noUsers)) {
					MessageDialog.openError(shell, Messages.ERRO, Messages.UserMechanismDialog_NoUserError);
					return;
				}
				selectedUser = UserCombo.getText();
				shell.close();
			}
		});

		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				selectedUser = null;
				shell.close();
			}
		});

		shell.setDefaultButton(ok);
	}
}
