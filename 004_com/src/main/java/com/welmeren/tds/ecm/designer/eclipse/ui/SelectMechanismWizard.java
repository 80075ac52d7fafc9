/*
 * Runs a single-page wizard that collects a server, a mechanism, a process instance number and a
 * user. The caller presets server, mechanism and server instance through setters. addPages passes
 * the presets to a new page, and performFinish copies the page's values back into fields for the
 * caller to read after Finish.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.server.core.WelreliaServer;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

public class SelectMechanismWizard extends Wizard implements IWizard {

	private SelectMechanismWizardPage page;

	private String server;
	private String mechanism;
	private String url;
	private String colleagueId;
	private String processInstanceId;
	private WelreliaServer serverInstance;
	
	public WelreliaServer getServerInstance() {
		return serverInstance;
	}

	public void setServerInstance(WelreliaServer serverInstance) {
		this.serverInstance = serverInstance;
	}

	public SelectMechanismWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(com.welmeren.tds.ecm.designer.model.Messages.SELECIONE_O_MECANISMO);
	}

	/**
	 * Adding the page to the wizard.
	 */
	public void addPages() {		
		// Presets are only forwarded when non-blank or non-null, and only values set before
		// addPages runs reach the page.
		page = new SelectMechanismWizardPage();
		if (server != null && server.trim().length() > 0) {
			page.setServerName(server);
		} 
		if (mechanism != null && mechanism.trim().length() > 0) {
			page.setMechanismName(mechanism);
		} 
		if (serverInstance != null) {
			page.setServer(getServerInstance());
		}
		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard.
	 */
	public boolean performFinish() {
		// Until Finish these getters return only the presets or null; afterwards they return what
		// the page held at that moment.
		server = page.getServerName();
		mechanism = page.getMechanismId();
		url = page.getURL();
		serverInstance = page.getServer();
		processInstanceId = page.getProcessInstanceId();
		colleagueId = page.getColleagueId(); 			
		return true;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	public String getServerName() {
		return server;
	}
	
	public String getMechanismName() {
		return mechanism;
	}
	
	public String getURL() {
		return url;
	}
	
	public void setServerName(String serverName) {
		server = serverName;
	}
	
	public void setMechanismName(String mechanism) {
		this.mechanism = mechanism;
	}
	
	public void setURL(String url) {
		this.url = url;
	}

	/**
	 * A null or blank value gives 0. The page only allows Finish once the text parses as an
	 * integer above zero.
	 */
	public int getProcessInstanceId() {
		if (processInstanceId != null && !processInstanceId.trim().isEmpty()) {
			return Integer.parseInt(processInstanceId);
		} else {
			return 0;
		}
	}

	public String getColleagueId() {
		return colleagueId;
	}	
}
