/*
 * Wizard that edits a stored server. addPages looks up the server by the wizard's UUID and builds
 * one page over it. performFinish copies the page values back, saves the change through the
 * manager and reconnects.
 */
package com.welmeren.tds.ecm.server.wizards;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import org.eclipse.jface.dialogs.MessageDialog;

public class ChangeEcmServerWizard extends WizardChangeServer {

	private ChangeEcmServerWizardPage page;
	private WelreliaServer welreliaServer;

	public ChangeEcmServerWizard() {
		this.setNeedsProgressMonitor(true);  
	}
	
	@Override
	public void addPages() {
		// This must run before performFinish, which uses welreliaServer. The cast assumes the stored
		// server is a WelreliaServer.
		welreliaServer = (WelreliaServer) Activator.getServers().get(getServerUUID());
		page = new ChangeEcmServerWizardPage(welreliaServer);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// The setters run before the try, so the in-memory server already holds the new values
		// even if saving or connecting then fails.
		welreliaServer.setServerHost(page.getHost());
		welreliaServer.setPassword(page.getPassword());
		welreliaServer.setPort(page.getPort());
		welreliaServer.setSsl(page.isSsl());
		welreliaServer.setUser(page.getUsername());
		welreliaServer.setConfirmOnExport(page.isConfirmOnExport());
		try {
			getManager().changeServer(welreliaServer);
			WelreliaServerInfo.connect(welreliaServer, getContainer(), page);
		} catch (Exception e) {
			MessageDialog.openError(page.getShell(), Messages.ChangeEcmServerWizard_4, Messages.ChangeEcmServerWizard_5);
			e.printStackTrace();
			// Returning false keeps the wizard open so the values can be corrected.
			return false;
		}
		return true;
	}

}
