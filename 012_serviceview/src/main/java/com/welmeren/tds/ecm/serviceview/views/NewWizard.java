/*
 * Builds a new service from the values on its single NewWizardPage and creates it on the server
 * through ServiceClient. addPages must run before performFinish, because it creates the page and
 * hands it any server set beforehand. performFinish then reads the server back from the page,
 * optionally asks for credentials, fills a ServiceObj, and rejects the code if an existing service
 * already uses it (ignoring case). A non-blocking progress dialog is opened, and every exit after
 * that point passes through the finally block that closes it.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.util.ErrorUtils;
import com.welmeren.technology.ecmrestclient.service.ServiceClient;
import com.welmeren.technology.ecmrestclient.service.ServiceObj;
import com.welmeren.technology.ecmrestclient.service.ServicePKObj;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;

/**
 * Classe representando a wizard atrelada ao pressionamento do botão para a criação de um novo service.
 * 
 */
public class NewWizard extends Wizard implements IWizard {
	
	private NewWizardPage page;
	private WelreliaServer serverInstance;

	public WelreliaServer getServerInstance() {
		return serverInstance;
	}

	public void setServerInstance(WelreliaServer serverInstance) {
		this.serverInstance = serverInstance;
	}

	public NewWizard() {
        super();
        
		// Progress is shown through the ProgressMonitorDialog that performFinish opens itself, not
		// through the wizard's own monitor.
		setNeedsProgressMonitor(true);
		
		// Define o título que ficará visível
		this.setWindowTitle(Messages.NOVO_SERVICO);
    }
	
	@Override
	public void addPages() {
		page = new NewWizardPage();
		
		// Only a server given through setServerInstance before the pages are built is pushed to
		// the page; without one the page keeps its own server state.
		if (serverInstance != null) {
			this.page.setServer(getServerInstance());
		}
		
		// Dá o contexto para a página da aplicação
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		final boolean authIsRequired = page.authenticationIsRequired();
		final AuthenticationDialog authDialog;
		
		// Credentials are asked for before any progress UI opens. Cancelling returns false, so the
		// wizard stays open. authDialog is final, so the else branch must assign null explicitly.
		if (authIsRequired) {
			authDialog = new AuthenticationDialog(Display.getCurrent().getActiveShell());
			if (authDialog.open() != Window.OK) {
				return false;
			}
		}
		else {
			authDialog = null;
		}
		
		// Monitor de progresso da aba de criação de um novo service
		ProgressMonitorDialog monitor = null;
		monitor = new ProgressMonitorDialog(getShell());
		// With blocking off, open() returns at once and the work below runs on the calling UI
		// thread while the dialog is visible.
		monitor.setBlockOnOpen(false);
		monitor.open();

		// Tarefa da aba do Eclipse com o progresso de um monitor
		IProgressMonitor task = monitor.getProgressMonitor();
		
		// Define o nome da janela e a quantidade de itens que serão realizados
		task.beginTask(Messages.INCLUINDO_NOVO_SERVICO, 3);
		
		serverInstance = page.getServer();
		
		// Define o número de vezes que o monitor da jornada já foi preenchido. O número máximo é definido no método 'beginTask'
		task.worked(1);

		try {
			ServiceObj servObj = new ServiceObj();
			ServicePKObj pk = new ServicePKObj();
			// The empty array stays when no path is typed or the file is missing, so createService
			// always gets a non-null array.
			byte[] fileContent = new byte[0];
			
			pk.setDataServiceName(page.getTxtCode().getText());
			pk.setCompanyId(Integer.valueOf(serverInstance.getCompanyId()));
			servObj.setDataServicePK(pk);
			
			servObj.setDataServiceDescription(page.getTxtDescription().getText());
			servObj.setDataServiceURL(page.getTxtUrl().getText());

			if (!page.getTxtPackage().getText().isEmpty()) {
				servObj.setWsPackage(page.getTxtPackage().getText());
			}
			
			File proxyFile = null;			
			if (!page.getTxtDirectory().getText().isEmpty()) {
				proxyFile = new File(page.getTxtDirectory().getText());	
				
				if (proxyFile.exists()) {
					fileContent = FileUtils.readFileToByteArray(proxyFile);
				}
			}
			
			// Type codes sent to the server: WebService is 1 and Progress is 2. Engine combo index
			// 1 (Axis) becomes wsEngine 2, and any other index becomes 1. For example, WebService
			// with index 0 gives type 1 and engine 1, and may carry the dialog's credentials.
			if (page.getCbType().getText().equals("WebService")) {
				servObj.setDataServiceType(1);

				// AXIS
				if (page.getCbEngine().getSelectionIndex() == 1) {
					servObj.setWsEngine(2);
				}
				// CXF (Welrelia)
				else {
					servObj.setWsEngine(1);
					
					if (authIsRequired && authDialog != null) {
						servObj.setUserName(authDialog.getUsername());
						servObj.setUserPass(authDialog.getPassword());
					}
				}				
			}
			else if (page.getCbType().getText().equals("Progress")) {
				servObj.setDataServiceType(2);
				servObj.setRemoteObject(page.getTxtRemoteObj().getText());
				servObj.setUserName(page.getTxtUser().getText());
				servObj.setUserPass(page.getTxtPassword().getText());
				servObj.setExtraParameters(page.getTxtExtraParam().getText());
				
				// Progress services need an existing proxy file. This is checked before any
				// network call, so a missing file never reaches the server.
				if (proxyFile == null || !proxyFile.exists()) {
					monitor.close();
					ErrorUtils.showError(page.getShell(), Messages.ERRO_SERVICO_WELRELIA, Messages.NewWizard_8);
					return false;
				}				
			}
			
			ServiceClient servClient = new ServiceClient(serverInstance.getServerLocation(), serverInstance.getPort());
			List<ServiceObj> services = servClient.getServices(serverInstance.getUser(), serverInstance.getPassword());
			
			// The server's full service list is fetched and compared case-insensitively. For
			// example, an existing "ORDERS" blocks a new "orders".
			if (services.size() != 0) {
				for (ServiceObj service : services) {
					String code = service.getDataServicePK().getDataServiceName();
					if (code.equalsIgnoreCase(page.getTxtCode().getText())) {
						monitor.close();
						ErrorUtils.showError(page.getShell(), Messages.ERRO_SERVICO_WELRELIA, Messages.NewWizard_5+" "+page.getTxtCode().getText()+".");
						return false;
					}
				}
			}	
		    	
			servClient.createService(serverInstance.getUser(), serverInstance.getPassword(), servObj, fileContent);
		}
		catch (Exception e) {
			if (monitor != null) {
				monitor.close();
			}

			e.printStackTrace();
			String serviceCode = page.getTxtCode().getText();
			// The service code is formatted into the summary, and the exception's message goes
			// into the expandable details.
			ErrorUtils.showErrorWithDetails(page.getShell(), Messages.ERRO_SERVICO_WELRELIA, 
					String.format(Messages.GENERIC_CREATE_SERVICE_ERROR_MESSAGE, serviceCode), e.getMessage());	
			return false;
		}
		finally {
			if (monitor != null) {
				monitor.close();
			}
		}
		
		return true;
	}
}
