package com.welmeren.tds.ecm.server.wizards;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WelreliaServers;
import com.welmeren.tds.ecm.server.ui.WelreliaServersExtensionView;

import java.util.ArrayList;
import java.util.UUID;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Wizard that builds a Welrelia server from the page input, registers it, then fetches its company id
 * and user code.
 */
public class NewEcmServerWizard extends WizardNewServer {

	private ChangeEcmServerWizardPage page;
	private WelreliaServer server ;
	
	public NewEcmServerWizard() {
		super();
		// Required because WelreliaServerInfo.connect runs its lookup through getContainer().run with
		// a progress monitor.
		setNeedsProgressMonitor(true);
	}

	public void addPages() {
		page = new ChangeEcmServerWizardPage();
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		try {
			WelreliaServers servers = Activator.getServers();
			WelreliaServerTreeMap treeMap = servers.getTreeMap();
			//Cria o servidor com os dados informados (addServer o salva com a lista)
			server = createServer();
			//Verifica se o servidor ja existe
			if(treeMap != null){
				ArrayList<WelreliaServerTreeMap> childrens = treeMap.getChildrens();
				// Returning false keeps the wizard open after the duplicate-name error.
				boolean nameCheck = recursiveServerNameCheck(childrens);
				if(nameCheck == false){return nameCheck;};
			}
			
			//Adiciona o servidor e salva a lista de servidores
			UUID serverId = getManager().addServer(server, true);
			WelreliaServersExtensionView.setTreeViewMap();
			
			// Reloads the registered instance by id, so connect updates the object held in the
			// server list.
			server = (WelreliaServer) Activator.getServers().get(serverId);
			
			WelreliaServerInfo.connect(server, getContainer(), page);
			
			return true;
		} catch (Exception e) {
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.NewEcmServerWizard_0,
					Messages.NewEcmServerWizard_1 + e.getMessage()); //$NON-NLS-1$
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Descends into nodes that have children and compares only leaf names, ignoring case, with the
	 * page's server name. Shows an error and returns false on the first match.
	 */
	public boolean recursiveServerNameCheck(ArrayList<WelreliaServerTreeMap> childrens){
		for (WelreliaServerTreeMap fChild : childrens) {
			ArrayList<WelreliaServerTreeMap> realChildrens = fChild.getChildrens();
			if(realChildrens != null && !realChildrens.isEmpty()){
				if(!recursiveServerNameCheck(realChildrens)){
					return false;
				}
			}else{
				if(fChild.getName().equalsIgnoreCase(page.getServerName())){
					MessageDialog.openError(page.getShell(), Messages.NewEcmServerWizard_2,
							Messages.NewEcmServerWizard_3 + Messages.NewEcmServerWizard_4 + page.getServerName()); //$NON-NLS-1$
					return false;
				}
			}
		}
		return true;
	}
	
	public WelreliaServer createServer() throws Exception {
		WelreliaServer ecmServer = new WelreliaServer();
		ecmServer.setName(page.getServerName());
		ecmServer.setServerHost(page.getHost());
		ecmServer.setPort(page.getPort());
		ecmServer.setUser(page.getUsername());
		ecmServer.setPassword(page.getPassword());
		ecmServer.setSsl(page.isSsl());
		// Placeholder values; WelreliaServerInfo.connect overwrites both when the lookup returns
		// data.
		ecmServer.setCompanyId("-1"); //$NON-NLS-1$
		ecmServer.setUserCode(""); //$NON-NLS-1$
		ecmServer.setConfirmOnExport(page.isConfirmOnExport());
		return ecmServer;
	}
	
}
