/*
 * Runs a one-page wizard that creates a dataset on a server, sending the page's code, description
 * and implementation text. RestUtils.useRestService decides whether RestServiceCall or the
 * web-service WSMethods does the call. A server instance set before the pages are added prefills
 * the page, and the page's server choice replaces it when the user finishes. On failure the error
 * is shown on the page and the wizard stays open.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.dsviewer.service.RestServiceCall;
import com.welmeren.tds.ecm.dsviewer.util.RestUtils;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;

public class NewWizard extends Wizard implements IWizard {
	private NewWizardPage page;
	private WelreliaServer serverInstance;

	public NewWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.NOVO_DATASET);
	}

	public void setServerInstance(final WelreliaServer serverInstance) {
		this.serverInstance = serverInstance;
	}

	/**
	 * Adding the page to the wizard.
	 */

	@Override
	public void addPages() {
		page = new NewWizardPage();

		// Without a preset server, the page starts with no server filled in.
		if (serverInstance != null) {
			page.setServer(serverInstance);
		}

		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard.
	 */

	@Override
	public boolean performFinish() {
		ProgressMonitorDialog monitor = null;

		// A separate non-blocking dialog shows progress; it is closed on both the success path and
		// the failure path.
		monitor = new ProgressMonitorDialog(getShell());
		monitor.setBlockOnOpen(false);
		monitor.open();

		final IProgressMonitor task = monitor.getProgressMonitor();
		task.beginTask(Messages.INCLUINDO_NOVO_DATASET, 3);

		// The server chosen on the page overrides the one passed in through setServerInstance.
		serverInstance = page.getServer();

		task.worked(1);

		try {
			if (RestUtils.useRestService(serverInstance)) {
				final RestServiceCall service = new RestServiceCall(serverInstance.getServerLocation(),
						serverInstance.getPort(), serverInstance.getUser(), serverInstance.getPassword());

				service.createDataset(page.getTxtCodigo().getText(), page.getTxtDescricao().getText(), page
						.getTxtImplementa().getText());
			} else {
				final WSMethods ws = new WSMethods(serverInstance.getServerURL(), serverInstance.getUser(),
						serverInstance.getPassword(), serverInstance.getCompanyId(), serverInstance.getUserCode());

				ws.newDataset(page.getTxtCodigo().getText(), page.getTxtDescricao().getText(), page
						.getTxtImplementa().getText());
			}
		} catch (final Exception e) {
			// The monitor is closed before the status update, and returning false keeps the wizard
			// open so the user can correct the input and retry.
			if (monitor != null) {
				monitor.close();
			}
			page.updateStatus(Messages.NewWizard_2 + e.getMessage());
			return false;
		}

		if (monitor != null) {
			monitor.close();
		}

		return true;
	}
}
