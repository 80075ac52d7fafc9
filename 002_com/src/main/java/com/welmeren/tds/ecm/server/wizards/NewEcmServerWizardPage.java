/*
 * Builds a wizard page with text fields for server name, host, port, user and password plus an SSL
 * check box, and keeps the page's completion state in step with those fields. createControl must
 * run before any getter or SSL accessor returns a widget, since the widgets are only created
 * there. Each text field's modify listener calls dialogChanged, which reports the first empty
 * field as the page error and marks the page complete only when all five are filled. The check box
 * has no listener, so toggling it leaves the status as it is.
 */
package com.welmeren.tds.ecm.server.wizards;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 	Classe responsavel por criar e configurar a tela de novo servidor.
 *  
 */ 
@Deprecated
public class NewEcmServerWizardPage extends WizardPage {
	private Text serverName;
	private Text serverHost;
	private Text serverPort;
	private Text serverUser;
	private Text serverPassword;
	private Button sslbt;

	public Text getServerName() {
		return serverName;
	}

	public void setServerName(Text serverName) {
		this.serverName = serverName;
	}

	public Text getServerHost() {
		return serverHost;
	}

	public void setServerHost(Text serverHost) {
		this.serverHost = serverHost;
	}

	public Text getServerPort() {
		return serverPort;
	}

	public void setServerPort(Text serverPort) {
		this.serverPort = serverPort;
	}

	public Text getServerUser() {
		return serverUser;
	}

	public void setServerUser(Text serverUser) {
		this.serverUser = serverUser;
	}

	public Text getServerPassword() {
		return serverPassword;
	}

	public void setServerPassword(Text serverPassword) {
		this.serverPassword = serverPassword;
	}
	
	public void setSsl(boolean ssl) {
		// Throws NullPointerException if called before createControl, because sslbt is still null
		// then.
		sslbt.setSelection(ssl);
	}

	public boolean isSsl() {
		return sslbt.getSelection();
	}

	public boolean getSsl() {
		return isSsl();
	}
	

	/**
	 * Constructor for NewEcmServerWizardPage.
	 * 
	 * @param selection
	 */
	public NewEcmServerWizardPage(ISelection selection) {
		// The constructor ignores the selection argument; only the page name, title and
		// description are set.
		super("wizardPage");
		setTitle(Messages.NOVO_SERVIDOR_WELRELIA);
		setDescription(Messages.NEW_SERVER_DESCRIPTION);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Replaces whatever layout the parent had with a one-column GridLayout, so the container
		// fills the parent's single column.
		parent.setLayout(new GridLayout());
		layout.numColumns = 2;
		layout.verticalSpacing = 9;
		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.NOME_SERVIDOR);

		serverName = new Text(container, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		container.setLayoutData(gd);
		serverName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		serverName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.HOST);

		serverHost = new Text(container, SWT.BORDER | SWT.SINGLE);
		serverHost.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		serverHost.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.PORTA);

		// Unlike the other text fields, the port field gets no GridData, so it keeps its natural
		// width instead of filling the row.
		serverPort = new Text(container, SWT.BORDER | SWT.SINGLE);
		serverPort.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.USUARIO);

		serverUser = new Text(container, SWT.BORDER | SWT.SINGLE);
		serverUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		serverUser.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.SENHA);

		serverPassword = new Text(container, SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
		serverPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		serverPassword.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});
		
		label = new Label(container, SWT.NULL);
		label.setText(Messages.SSL);

		sslbt = new Button(container, SWT.CHECK);
		
		// The page starts incomplete, and Finish stays disabled until a modify event runs
		// dialogChanged with all five fields filled.
		setPageComplete(false);
		setControl(container);
	}

	private void dialogChanged() {
		String serverName = getServerName().getText();
		String hostName = getServerHost().getText();
		String port = getServerPort().getText();
		String user = getServerUser().getText();
		String password = getServerPassword().getText();

		// Checks run in field order and stop at the first empty value, so only one message shows
		// at a time; with both host and port empty, only the host message appears.
		if (serverName.length() == 0) {
			updateStatus(Messages.NewEcmServerWizardPage_9);
			return;
		}
		if (hostName.length() == 0) {
			updateStatus(Messages.NewEcmServerWizardPage_10);
			return;
		}
		if (port.length() == 0) {
			updateStatus(Messages.NewEcmServerWizardPage_11);
			return;
		}
		if (user.length() == 0) {
			updateStatus(Messages.NewEcmServerWizardPage_12);
			return;
		}
		if (password.length() == 0) {
			updateStatus(Messages.NewEcmServerWizardPage_13);
			return;
		}

		updateStatus(null);
		
		// Must come after updateStatus(null), which always clears completion; reversing the two
		// would leave the page incomplete even with valid input.
		setPageComplete(true);
	}

	/**
	 * Sets the page error text and marks the page incomplete whatever the message is, including
	 * null.
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(false);
	}
}
