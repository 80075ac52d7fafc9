package com.welmeren.tds.ecm.server.wizards;

import com.welmeren.tds.ecm.server.ui.WelreliaServersExtensionView;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Base of the new-server wizards: holds the servers view that receives the new server, and the
 * name and id of the server type being created. Opened from File > New, the manager is the open
 * servers view.
 */
public abstract class WizardNewServer extends Wizard implements INewWizard {
	private String serverName;
	private String serverID;
	WelreliaServersExtensionView manager;

	public WelreliaServersExtensionView getManager() {
		return manager;
	}

	public void setManager(WelreliaServersExtensionView manager) {
		this.manager = manager;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setManager(WelreliaServersExtensionView.getDefault());
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}
}
