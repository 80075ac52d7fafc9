/*
 * Edits or deletes a data service on a server through a two-step wizard: the config page picks the
 * server and service name, and the edit page shows the service's fields. Moving forward from the
 * config page loads the service with ServiceClient and copies its fields into the edit page.
 * performFinish reads them back into a ServiceObj and sends either an edit or a delete, chosen by
 * the deleting flag fixed at construction. Type 2 selects type combo index 1 on load, and the
 * "Progress" text is sent back as type 2.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.sun.jersey.api.client.ClientResponse;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.util.ErrorUtils;
import com.welmeren.technology.ecmrestclient.service.ServiceClient;
import com.welmeren.technology.ecmrestclient.service.ServiceObj;
import com.welmeren.technology.ecmrestclient.service.ServicePKObj;

import java.io.File;
import java.net.HttpURLConnection;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;

public class EditServiceWizard extends Wizard implements IWizard {

	private ConfigWizardPage configPage;
	private EditServiceWizardPage editPage;
	private WelreliaServer serverInstance;
	/**
	 * Fixed per wizard: it picks the window title and the config page title, decides whether the
	 * edit page gets its type-specific fields filled on load, and decides whether finish deletes
	 * or edits.
	 */
	private final boolean deleting;
	
	public WelreliaServer getServerInstance() {
		return serverInstance;
	}

	public void setServerInstance(WelreliaServer serverInstance) {
		this.serverInstance = serverInstance;
	}

	public EditServiceWizard(boolean deleting) {
		this.deleting = deleting;
		setNeedsProgressMonitor(true);
		if (!deleting) {
			this.setWindowTitle(Messages.EDITAR_SERVICO);
		} else {
			this.setWindowTitle(Messages.REMOVER_SERVICO);
		}
	}

	public void addPages() {
		configPage = new ConfigWizardPage(true);
		this.editPage = new EditServiceWizardPage(deleting);
		if (deleting) {
			this.configPage.setTitle(Messages.EditServiceWizard_2);
		}else{
			this.configPage.setTitle(Messages.EditServiceWizard_3);
		}

		// A server set through setServerInstance before the pages are added is preset on the
		// config page; setting it later does not reach that page.
		if (serverInstance != null) {
			configPage.setServer(serverInstance);
		}
		addPage(configPage);
		addPage(editPage);
	}

	@Override
	public boolean canFinish() {
		// Finish is offered only on the edit page once it reports itself complete, so the service
		// must have been loaded first.
		if (getContainer().getCurrentPage().equals(editPage)) {
			if (editPage.isPageComplete()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// Reloads the service from the server whenever Next is pressed on the config page,
		// overwriting the edit page fields. On a failure the error is shown and no next page is
		// returned, so the edit page is not shown with fields from an earlier load.
		if (configPage.getServer() != null && getContainer().getCurrentPage().equals(configPage)) {
			try{
				ServiceClient serviceClient = new ServiceClient(configPage.getServer().getServerLocation(), configPage.getServer().getPort());				
				ServiceObj service = serviceClient.loadService(configPage.getServiceName(), configPage.getServer().getUser(), configPage.getServer().getPassword());
				// type 2 = Progress
				if (service.getDataServiceType() == 2) {
					this.editPage.getCbType().select(1);
				} else {
					this.editPage.getCbType().select(0);
				}
				this.editPage.setTxtCode(service.getDataServiceName());
				this.editPage.setTxtDescription(service.getDataServiceDescription());
				this.editPage.setTxtUrl(service.getDataServiceURL());
				this.editPage.setTxtPackage(service.getWsPackage());
				
				// When deleting, only the common fields are filled.
				if (!deleting) {
					this.editPage.dialogChanged();
					if (service.getDataServiceType() == 2) {
						this.editPage.getTxtRemoteObj().setText(service.getRemoteObject());
						this.editPage.setTxtUser(service.getUserName());
						this.editPage.setTxtExtraParam(service.getExtraParameters());
					} else {
						if (service.getBinding() != null && !service.getBinding().isEmpty()) {
							// The stored binding is written to binding.xml in the temp directory,
							// replacing any earlier copy, and its path goes into the directory
							// field; performFinish later reads that path back as the file content
							// to send.
							String tempDir = System.getProperty("java.io.tmpdir").concat(System.getProperty("file.separator"));
							File binding = new File(tempDir + "binding.xml");
							FileUtils.write(binding, service.getBinding());
							this.editPage.setTxtDirectory(binding.getAbsolutePath());
						} else {
							this.editPage.setTxtDirectory("");
						}
						// Engine 2 selects index 1 and anything else selects index 0, mirroring
						// the mapping performFinish uses when sending.
						this.editPage.getCbEngine().select(service.getWsEngine() == 2 ? 1 : 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorUtils.showError(configPage.getShell(), Messages.ERRO_SERVICO_WELRELIA, Messages.ServiceView_21 + " " + e.getMessage());
				return null;
			}
		}
		// From any page but the edit page the next page is the edit page; the edit page has none
		// after it.
		return page == editPage ? null : editPage;
	}

	@Override
	public boolean performFinish() {
		// When the edit page asks for authentication, cancelling the dialog aborts finish and
		// leaves the wizard open.
		boolean authIsRequired = this.editPage.authenticationIsRequired();
		AuthenticationDialog authDialog = null;
		if (authIsRequired) {
			authDialog = new AuthenticationDialog(Display.getCurrent().getActiveShell());
			if (authDialog.open() != Window.OK) {
				return false;
			}
		}
		ProgressMonitorDialog monitor = null;
		monitor= new ProgressMonitorDialog(this.getShell());
		// Opened without blocking so that the work below runs while it shows; the finally block
		// closes it on every path.
		monitor.setBlockOnOpen(false);
		monitor.open();
		IProgressMonitor task = monitor.getProgressMonitor();
		task.beginTask(Messages.ALTERANDO_SERVICO, 3);
		// From here on serverInstance is the server chosen on the config page, and
		// getServerInstance returns it.
		this.serverInstance = configPage.getServer();
		task.worked(1);
		try {
			ServiceObj servObj = new ServiceObj();
			ServicePKObj pk = new ServicePKObj();
			byte[] fileContent = null;
			pk.setDataServiceName(this.editPage.getTxtCode());
			pk.setCompanyId(Integer.valueOf(this.serverInstance.getCompanyId()));
			servObj.setDataServicePK(pk);
			servObj.setDataServiceDescription(this.editPage.getTxtDescription());
			servObj.setDataServiceURL(this.editPage.getTxtUrl());
			servObj.setWsPackage(this.editPage.getTxtPackage());
			servObj.setDataServiceType(this.editPage.getCbType().getText().equals("Progress") ? 2 : 1);
			File proxyFile = null;
			// A path that does not exist leaves fileContent null; only the Progress branch below
			// treats that as an error.
			if (!this.editPage.getTxtDirectory().isEmpty()) {
				proxyFile = new File(this.editPage.getTxtDirectory());
				if (proxyFile.exists()) {
					fileContent = FileUtils.readFileToByteArray(proxyFile);
				}
			}
			
			if (!deleting) {
				if (this.editPage.getCbType().getText().equals("WebService")) {
					servObj.setWsEngine((this.editPage.getCbEngine().getSelectionIndex() == 1) ? 2 : 1);
					// Dialog credentials are sent only for engine 1, that is, any engine combo
					// index but 1.
					if (servObj.getWsEngine() == 1 && authIsRequired && authDialog != null) {
						servObj.setUserName(authDialog.getUsername());
						servObj.setUserPass(authDialog.getPassword());
					}
				} else if (this.editPage.getCbType().getText().equals("Progress")){
					servObj.setRemoteObject(this.editPage.getTxtRemoteObj().getText());
					servObj.setUserName(this.editPage.getTxtUser());
					servObj.setUserPass(this.editPage.getTxtPassword());
					servObj.setExtraParameters(this.editPage.getTxtExtraParam());
					if (!this.editPage.getTxtDirectory().isEmpty() && !proxyFile.exists()) {
						monitor.close();
						ErrorUtils.showError(this.editPage.getShell(), Messages.ERRO_SERVICO_WELRELIA, Messages.EditServiceWizard_10);
						return false;
					}
				}
			}
			ServiceClient servClient = new ServiceClient(this.serverInstance.getServerLocation(), this.serverInstance.getPort());
			
			ClientResponse response = null;
			// Only a delete produces a response; an edit leaves response null, so it counts as
			// success once editService returns without throwing.
			if (deleting) {
				response = servClient.deleteSevice(this.serverInstance.getUser(), this.serverInstance.getPassword(), servObj);
			} else {
				servClient.editService(this.serverInstance.getUser(), this.serverInstance.getPassword(), servObj, fileContent);
			}
			
			if (response == null || response.getStatus() == HttpURLConnection.HTTP_OK) {
				return true;
			} else {
				String msg = response.getEntity(String.class);
				editPage.updateStatus(Messages.EditServiceWizard_9 + msg);
			}
		} catch (Exception e) {
			// Any failure while building or sending, including reading the proxy file, shows the
			// service code and the exception text and keeps the wizard open.
			if (monitor != null) {
				monitor.close();
			}
			e.printStackTrace();			
			String serviceCode = this.editPage.getTxtCode();
			ErrorUtils.showErrorWithDetails(this.editPage.getShell(),
					Messages.ERRO_SERVICO_WELRELIA,
        			String.format(Messages.GENERIC_UPDATE_SERVICE_ERROR_MESSAGE, serviceCode),
        			e.getMessage());       
			return false;        
		}finally{
			if (monitor != null) {
				monitor.close();
			}
		}
		return false;
	}
}
