/*
 * Shows a modal JFace dialog that asks for a user name and a masked password, arranged in a
 * three-column grid. Each label takes one column and its text field spans the other two. okPressed
 * copies both texts into fields before the dialog closes, so getUsername and getPassword can be
 * read after open returns. If the dialog is cancelled, both getters stay null.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AuthenticationDialog extends Dialog {
	private Text txtUser;
	private Text txtPass;
	
	private String username;
	private String password;
	
	/**
	 * Protected, so the dialog is created from this package or from a subclass.
	 */
	protected AuthenticationDialog(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// Reuses the container the superclass builds, so the standard dialog margins apply before
		// this layout replaces them.
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.marginTop=10;
		layout.marginLeft=5;
		container.setLayout(layout);
		Label lbUser = new Label(container, SWT.RIGHT);
		lbUser.setText(Messages.USUARIO);
		
		txtUser = new Text(container, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalIndent=10;
		data.horizontalSpan=2;
		txtUser.setLayoutData(data);
		
		Label lbPass = new Label(container, SWT.RIGHT);
		lbPass.setText(Messages.SENHA);
		
		
		// SWT.PASSWORD masks the typed characters.
		txtPass = new Text(container, SWT.BORDER|SWT.PASSWORD);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan=2;
		data.horizontalIndent=10;
		txtPass.setLayoutData(data);
		
		return container;
	}

	@Override
	protected void configureShell(Shell newShell) {		
		// The title is set before the superclass configures the rest of the shell.
		newShell.setText(Messages.AUTENTICACAO);
		super.configureShell(newShell);
	}
	
	protected Point getInitialSize() {
		// A fixed size in pixels, not computed from the contents.
		return new Point(340, 160);
	}

	@Override
	protected void okPressed() {
		// The texts are read before super.okPressed closes the dialog, because closing disposes
		// the Text widgets and they could not be read afterwards.
		username=txtUser.getText();
		password=txtPass.getText();
		
		super.okPressed();
	}

	public String getUsername() {
		return username;
	}
	
	public String getPassword() {
		return password;
	}
}
