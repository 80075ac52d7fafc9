/*
 * Single-page wizard that deletes a custom attribution mechanism on a server through
 * AttributionMechanismRestClient. performFinish takes the server and the mechanism id from the
 * page and shows a non-blocking progress dialog while the delete request runs. Any failure is
 * reported on the page, so the wizard stays open.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.sun.jersey.api.client.ClientResponse;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismRestClient;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;

public class DeleteMechanismWizard extends Wizard implements IWizard {

	private DeleteMechanismWizardPage deletePage;

	private WelreliaServer serverInstance;

	/**
	 * @return instancia do servidor WelreliaServer.
	 */
	public WelreliaServer getServerInstance() {
		return serverInstance;
	}

	/**
	 * Configura a instancia do servidor Welrelia.
	 *
	 * @param serverInstance
	 *            - Intancia do servidor Welrelia.
	 */
	public void setServerInstance(final WelreliaServer serverInstance) {
		// performFinish replaces this value with the server chosen on the page.
		this.serverInstance = serverInstance;
	}

	public DeleteMechanismWizard() {
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.REMOVER_MECANISMO_CUSTOMIZADO);
	}

	@Override
	public void addPages() {
		deletePage = new DeleteMechanismWizardPage();
		addPage(deletePage);
	}

	@Override
	public boolean performFinish() {
		ProgressMonitorDialog monitor = null;
		monitor = new ProgressMonitorDialog(getShell());
		// Non-blocking, so open returns at once and the request below runs while the dialog is
		// shown.
		monitor.setBlockOnOpen(false);
		monitor.open();

		final IProgressMonitor task = monitor.getProgressMonitor();
		// Three units are declared, but only the first is reported as worked.
		task.beginTask(Messages.REMOVENDO_MECANISMO_CUSTOMIZADO, 3);

		serverInstance = deletePage.getServer();
		task.worked(1);

		try {
			final AttributionMechanismRestClient attributionMechanismClient = new AttributionMechanismRestClient(
					serverInstance.getServerLocation(), serverInstance.getPort());
			final ClientResponse response = attributionMechanismClient.deleteAttributionMechanism(
					deletePage.getMechanismId(), serverInstance.getUser(), serverInstance.getPassword());
			// Any HTTP error status counts as failure. Its body becomes the message shown on the page.
			if (response.getStatus() >= 400) {
				throw new Exception(response.getEntity(String.class));
			}
			response.close();
		} catch (final Exception e) {
			if (monitor != null) {
				monitor.close();
			}
			deletePage.updateStatus(Messages.SelectMechanismWizard_ServerError + e.getMessage());
			return false;
		}

		if (monitor != null) {
			monitor.close();
		}

		return true;
	}
}
