/*
 * Modal SWT dialog that asks the user to enter a server's stored password again. isPasswordCorrect
 * returns true at once when the server does not ask for confirmation. Otherwise it builds and
 * centres a shell, runs its own event loop until the shell is disposed, and returns the flag set
 * by the OK listener. Controls are laid out through a WelreliaDialog helper that receives this
 * instance as its IDialogChanged callback.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.wizards.WelreliaDialog;
import com.welmeren.tds.ecm.server.wizards.IDialogChanged;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConfirmPasswordDialog extends Dialog implements IDialogChanged {

	private WelreliaDialog dialog = new WelreliaDialog(this);
	private Text textPassword;
	/**
	 * Becomes true only when OK is pressed with a matching password. Cancel or closing the window
	 * leaves it as it was.
	 */
	private boolean correctPassword;
	private Label message;
	private WelreliaServer server;

	/**
	 * The constructors are private, so these factories are the only way to build the dialog. The
	 * two-argument form uses an application-modal style with a trim.
	 */
	public static ConfirmPasswordDialog getInstance(Shell parent, WelreliaServer server) {
		return new ConfirmPasswordDialog(parent, server);
	}

	public static ConfirmPasswordDialog getInstance(Shell parent, WelreliaServer server, int style) {
		return new ConfirmPasswordDialog(parent, server, style);
	}

	private ConfirmPasswordDialog(Shell parent, WelreliaServer server) {
		this(parent, server, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}

	private ConfirmPasswordDialog(Shell parent, WelreliaServer server, int style) {
		super(parent, style);
		// The title uses server.getName(), so a null server throws here.
		setText(String.format(Messages.CONFIRM_PASSWORD_TO, server.getName()));
		this.server = server;
	}

	public boolean isPasswordCorrect() {
		if (!server.isConfirmOnExport()) {
			return true;
		}
		Shell shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 250);

		Point location = getParent().getShell().getLocation();
		Point size = getParent().getShell().getSize();

		// Centres the shell on its parent. With the parent at x=100 and 1030 wide, a 430-wide
		// dialog gets x = 100 + (1030 - 430) / 2 = 400.
		shell.setLocation(location.x + (size.x - shell.getSize().x) / 2, location.y + (size.y - shell.getSize().y) / 2);

		createContents(shell);
		shell.open();
		Display display = getParent().getDisplay();

		// Blocks the caller while dispatching events until OK with the right password, Cancel or
		// the window close disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}

		return correctPassword;
	}

	private void createContents(final Shell shell) {

		Color fontColor = shell.getDisplay().getSystemColor(SWT.COLOR_RED);

		// Four columns: each label takes one, and the fields use `extend` to span the other three.
		GridLayout layout = new GridLayout(4, false);
		shell.setLayout(layout);

		dialog.setAutoAddListener(true);
		dialog.setContainer(shell);
		dialog.setCurrentLayout(new GridData(GridData.FILL_HORIZONTAL));

		GridData extend = new GridData(GridData.FILL_HORIZONTAL);
		extend.horizontalSpan = 3;
		Text text;

		dialog.addLabel(Messages.SERVIDOR);
		text = dialog.addText(server.getName(), extend);
		text.setEnabled(false);

		String url = server.isSsl() ? "https://" : "http://";
		url += server.getServerHost();
		if ((server.getPort() != 80) && (server.getPort() != 443)) {
			url += ":" + server.getPort();
		}

		dialog.addLabel(Messages.HOST);
		text = dialog.addText(url, extend);
		text.setEnabled(false);

		dialog.addLabel(Messages.USUARIO);
		text = dialog.addText(server.getUser(), extend);
		text.setEnabled(false);

		dialog.addLabel(Messages.SENHA);
		textPassword = dialog.addPasswordText("", extend); //$NON-NLS-1$

		dialog.addLabel("");
		message = dialog.addLabel("", extend);
		message.setForeground(fontColor);

		SelectionAdapter okListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Compares the typed text with the stored password as plain strings. On a mismatch
				// the shell stays open and the red message shows the error.
				if (server.getPassword().equals(textPassword.getText())) {
					correctPassword = true;
					shell.close();
				} else {
					message.setText(Messages.INCORRECT_PASSWORD);
				}
			}
		};

		SelectionAdapter cancelListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		};

		// The empty label takes the first column, so Cancel and OK fall into the second and third.
		dialog.addLabel("");
		GridData buttonLayout = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		dialog.addButton(Messages.CANCELAR, buttonLayout, cancelListener);
		Button okButton = dialog.addButton(Messages.OK, buttonLayout, okListener);

		// Pressing Enter in the password field triggers the OK listener.
		shell.setDefaultButton(okButton);
	}

	// Metodo chamado sempre que o texto no dialog eh alterado
	public void dialogChanged() {
		message.setText("");
	}

}
