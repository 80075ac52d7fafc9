/*
 * Runs a two-page removal: ConfigWizardPage chooses the server and dataset, and
 * RemoveDatasetWizardPage shows that dataset read-only. Leaving the config page triggers
 * getNextPage, which loads the dataset over REST or through WSMethods, depending on
 * RestUtils.useRestService, and copies its code, description and implementation into the remove
 * page. Finish is enabled only on a complete remove page; performFinish then deletes the dataset
 * by name through the same protocol choice while a progress dialog is open.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.dsviewer.service.RestServiceCall;
import com.welmeren.tds.ecm.dsviewer.util.RestUtils;
import com.welmeren.tds.ecm.foundation.ws.Dataset;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

public class RemoveDatasetWizard extends Wizard implements IWizard {

	private ConfigWizardPage configPage;
	private RemoveDatasetWizardPage removePage;
	/**
	 * Can be set before addPages to preselect a server on the config page; performFinish replaces
	 * it with the config page's current server.
	 */
	private WelreliaServer serverInstance;

	public WelreliaServer getServerInstance() {
		return serverInstance;
	}

	public void setServerInstance(WelreliaServer serverInstance) {
		this.serverInstance = serverInstance;
	}

	public RemoveDatasetWizard() {
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.REMOVER_DATASET);
	}

	@Override
	public void addPages() {
		configPage = new ConfigWizardPage(true);
		removePage = new RemoveDatasetWizardPage();
		configPage.setTitle(Messages.EditDatasetWizard_2);

		// Only a preset server is passed on, so without one the config page keeps its own default.
		if (serverInstance != null) {
			configPage.setServer(serverInstance);
		}

		addPage(configPage);
		addPage(removePage);

	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {

		// With no server chosen nothing is loaded, so the remove page keeps empty fields and
		// cannot be finished.
		if (configPage.getServer() == null) {
			return removePage;
		}

		// Loading happens only while the config page is current; calls made from any other page
		// just return the remove page.
		if (!getContainer().getCurrentPage().equals(configPage)) {
			return removePage;
		}

		try {
			// Both branches fill the same three fields and then call dialogChanged, so the remove
			// page error reflects the loaded implementation.
			if (RestUtils.useRestService(configPage.getServer())) {
				DatasetRestClient datasetClient = new DatasetRestClient(this.configPage.getServer().getServerLocation(),
						this.configPage.getServer().getPort());
				DatasetObj dataset = datasetClient.loadDataset(this.configPage.getDatasetName(),
						this.configPage.getServer().getUser(), this.configPage.getServer().getPassword());
				removePage.setCodigo(dataset.getDatasetPK().getDatasetId());
				removePage.setDescricao(dataset.getDatasetDescription());
				removePage.setImplementa(getPrettyPrintDatasetImpl(dataset.getDatasetImpl()));
				removePage.dialogChanged();
			} else {
				WSMethods ws = new WSMethods(configPage.getServer().getServerURL(), configPage.getServer().getUser(),
						configPage.getServer().getPassword(), configPage.getServer().getCompanyId(),
						configPage.getServer().getUserCode());

				Dataset dataset = ws.loadDataset(configPage.getDatasetName());

				removePage.setCodigo(dataset.getDatasetPK().getDatasetId());
				removePage.setDescricao(dataset.getDatasetDescription());
				removePage.setImplementa(getPrettyPrintDatasetImpl(dataset.getDatasetImpl()));
				removePage.dialogChanged();
			}
		} catch (Exception e) {
			// The error is shown on the config page, yet the remove page is still returned with
			// whatever its fields held before.
			configPage.updateStatus(Messages.EditDatasetWizard_4);
			e.printStackTrace();
		}

		return removePage;
	}

	private String getPrettyPrintDatasetImpl(String datasetImpl) {
		// Carriage returns become line feeds for the multi-line field; "a\r\nb" becomes "a\n\nb".
		return datasetImpl.replace("\r", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean canFinish() {
		// Requires both conditions: being on the remove page and having all three read-only fields
		// filled.
		if (getContainer().getCurrentPage().equals(removePage)) {
			if (removePage.isPageComplete()) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean performFinish() {
		ProgressMonitorDialog monitor = null;

		monitor = new ProgressMonitorDialog(getShell());
		monitor.setBlockOnOpen(false);
		monitor.open();

		IProgressMonitor task = monitor.getProgressMonitor();
		// Three units of work are declared, but only one is reported before the delete call.
		task.beginTask(Messages.ALTERANDO_DATASET, 3);
		// Read at finish time, so a server changed on the config page after addPages is the one
		// used.
		serverInstance = configPage.getServer();
		task.worked(1);

		try {
			if (RestUtils.useRestService(serverInstance)) {
				RestServiceCall service = new RestServiceCall(serverInstance.getServerLocation(),
						serverInstance.getPort(), serverInstance.getUser(), serverInstance.getPassword());
				service.deleteDataset(this.configPage.getDatasetName());
			} else {
				WSMethods ws = new WSMethods(this.serverInstance.getServerURL(), this.serverInstance.getUser(),
						this.serverInstance.getPassword(), this.serverInstance.getCompanyId(),
						this.serverInstance.getUserCode());
				ws.deleteDataset(this.configPage.getDatasetName());
			}
		} catch (Exception e) {
			// The dialog is closed before the error is shown, and returning false keeps the wizard
			// open with the message on the remove page.
			if (monitor != null) {
				monitor.close();
			}

			removePage.updateStatus(Messages.EditDatasetWizard_6 + e.getMessage());
			return false;
		}

		if (monitor != null) {
			monitor.close();
		}

		return true;
	}
}
