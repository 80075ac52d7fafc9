/*
 * Wizard page that edits a server's name, host, port, credentials, SSL flag and export
 * confirmation on a grid built through a WelreliaDialog. Because that dialog attaches listeners
 * automatically, every text edit and checkbox toggle calls dialogChanged. dialogChanged first
 * rewrites a URL typed into the host field, then checks the fields in order and stops at the first
 * failure, leaving an error shown and the page incomplete. The getters read the widgets directly,
 * so they work only after createControl.
 */
package com.welmeren.tds.ecm.server.wizards;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ChangeEcmServerWizardPage extends WizardPage implements
		IDialogChanged {

	private Text textName;
	private Text textHost;
	private Text textPort;
	private Text textUsername;
	private Text textPassword;
	private Button buttonSSL;
	private Button buttonConfirmPassword;

	private final WelreliaServer server;

	private WelreliaDialog dialog = new WelreliaDialog(this);
	
	public ChangeEcmServerWizardPage() {
		this(null);
	}

	public ChangeEcmServerWizardPage(WelreliaServer server) {
		// A null server means a new entry. A default WelreliaServer(80) is created so the field reads
		// in createControl have values.
		super(server == null ? Messages.NOVO_SERVIDOR_WELRELIA : Messages.ALTERAR_SERVIDOR_WELRELIA);
		
		setTitle(server == null ? Messages.NOVO_SERVIDOR_WELRELIA : Messages.ALTERAR_SERVIDOR_WELRELIA);
		if (server == null) {
			setDescription(Messages.NEW_SERVER_DESCRIPTION);
			server = new WelreliaServer(80);
		} else {
			setDescription(Messages.EDIT_SERVER_DESCRIPTION);
		}

		this.server = server;
	}

	public void createControl(Composite parent) {
		dialog.createContainer(parent);
		dialog.setAutoAddListener(true);
		
		// Define layout principal
		GridLayout layout = new GridLayout(8, false);
		layout.verticalSpacing = 9;
		// Eight columns fill each row. The name, user and password rows are a label plus a
		// seven-column field. The host row is a label, a three-column host field, the SSL label,
		// the checkbox, the port label and the port field.
		dialog.getContainer().setLayout(layout);
		
		// Padroniza GridData usado de apoio
		GridData extend = new GridData(GridData.FILL_HORIZONTAL);
		extend.horizontalSpan = 7;
		
		GridData hostLayout = new GridData(GridData.FILL_HORIZONTAL);
		hostLayout.horizontalSpan = 3;
		
		GridData portLayout = new GridData(GridData.FILL_HORIZONTAL);
		dialog.setCurrentLayout(portLayout);
		
		// Adiciona componentes ao container 
		dialog.addLabel(Messages.NOME_SERVIDOR);
		textName = dialog.addText(server.getName(), extend);
		// The name is editable only while the server has none, which keeps an existing server's
		// name fixed.
		textName.setEnabled(server.getName() == null);
		
		dialog.addLabel(Messages.HOST);
		textHost = dialog.addText(server.getServerHost(), hostLayout);
		
		dialog.addLabel(Messages.SSL);
		buttonSSL = dialog.addCheckbox(server.isSsl());
		
		dialog.addLabel(Messages.PORTA);
		portLayout = new GridData(50, SWT.DEFAULT);
		textPort = dialog.addText(Integer.toString(server.getPort()), portLayout);

		dialog.addLabel(Messages.USUARIO);
		// Each control gets a new GridData because SWT layout data must not be shared between
		// controls.
		extend = new GridData(GridData.FILL_HORIZONTAL);
		extend.horizontalSpan = 7;
		textUsername = dialog.addText(server.getUser(), extend);
		
		dialog.addLabel(Messages.SENHA);
		extend = new GridData(GridData.FILL_HORIZONTAL);
		extend.horizontalSpan = 7;
		textPassword = dialog.addPasswordText(server.getPassword(), extend);

		// Disparos
		buttonSSL.addSelectionListener(new SelectionAdapter() {
			// Toggling SSL resets the port to 443 or 80 and replaces any custom port; the setText
			// also fires the modify listener, which runs validation again.
			public void widgetSelected(SelectionEvent e) {
				if (buttonSSL.getSelection()) {
					textPort.setText(Integer.toString(443));
				} else {
					textPort.setText(Integer.toString(80));
				}
			}
		});
		
		// Adiciona check para confirmar senha ao exportar servidor
		dialog.addLabel("");
		buttonConfirmPassword = dialog.addCheckbox(server.isConfirmOnExport());
		buttonConfirmPassword.setText(Messages.CONFIRM_PASSWORD_TO_EXPORT);
		
		// The page starts complete only for an existing server, so Finish works before any edit.
		// dialogChanged clears this on the first failing check.
		setPageComplete(server.getName() != null);
		setControl(dialog.getContainer());
	}

	public void dialogChanged() {
		// Setting the host or port text inside readHost fires the modify listener, so
		// dialogChanged runs again, nested; the nested readHost finds no prefix left and changes
		// nothing.
		readHost();
		if (textName.getText().length() == 0) {
			updateStatus(Messages.ChangeEcmServerWizardPage_10);
			return;
		}
		if (getHost().length() == 0) {
			updateStatus(Messages.ChangeEcmServerWizardPage_11);
			return;
		}
		// Porta vazia ou nao numerica e tratada como porta invalida
		int port;
		try {
			port = getPort();
		} catch (NumberFormatException e) {
			port = 0;
		}
		// Only zero fails this check, and empty or non-numeric text reaches it as zero through the
		// catch above.
		if (port == 0) {
			updateStatus(Messages.ChangeEcmServerWizardPage_12);
			return;
		}
		if (getUsername().length() == 0) {
			updateStatus(Messages.ChangeEcmServerWizardPage_13);
			return;
		}
		if (getPassword().length() == 0) {
			updateStatus(Messages.ChangeEcmServerWizardPage_14);
			return;
		}

		updateStatus(null);
		// This must come after updateStatus(null), which clears the error but also marks the page
		// incomplete.
		setPageComplete(true);
	}
	
	private void readHost() {
		boolean isSSL = false;
		String newHost = null;
		// Only text starting with http or https, in any letter case, is rewritten; a bare host
		// name leaves newHost null and the fields untouched.
		if (getHost().toLowerCase().startsWith("https://")) {
			isSSL = true;
			newHost = getHost().substring("https://".length());
		} else if (getHost().toLowerCase().startsWith("http://")) {
			newHost = getHost().substring("http://".length());
		}
		
		if (newHost != null) {
			if (newHost.contains("/")) {
				newHost = newHost.substring(0, newHost.indexOf("/"));
			}
			
			int porta = 0;
			String copyHost = newHost;
			// With the https prefix, h:8443/p is cut at the slash to h:8443, then split into host
			// h and port 8443. For h:x the host still becomes h, the parse fails, and the port
			// falls back to 443.
			if(copyHost.contains(":")){
				String sPorta = copyHost.substring(copyHost.indexOf(":") + 1);
				copyHost = copyHost.substring(0, copyHost.indexOf(":"));
				try {
					newHost = copyHost;
					porta = Integer.parseInt(sPorta);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			textHost.setText(newHost);
			buttonSSL.setSelection(isSSL);
			
			if(porta == 0){
				porta = isSSL ? 443 : 80;
			}
			textPort.setText(Integer.toString(porta));
		}
	}

	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(false);
	}

	public String getServerName() {
		return textName.getText();
	}
	
	public void setServerName(Text serverName) {
		this.textName = serverName;
	}

	public String getHost() {
		return textHost.getText();
	}

	public int getPort() {
		return Integer.parseInt(textPort.getText());
	}
	
	public String getUsername() {
		return textUsername.getText();
	}
	
	public String getPassword() {
		return textPassword.getText();
	}
	
	public boolean isSsl() {
		return buttonSSL.getSelection();
	}

	public boolean isConfirmOnExport() {
		return buttonConfirmPassword.getSelection();
	}

}
