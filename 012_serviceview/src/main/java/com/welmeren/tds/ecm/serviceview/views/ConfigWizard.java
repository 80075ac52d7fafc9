/*
 * Collects a server name, a service name and a server instance through one ConfigWizardPage.
 * Values set through the setters before the pages are created are handed to the page as presets.
 * performFinish copies the page's current choices back into this wizard's fields, so callers read
 * them through the getters after the dialog closes. Finish is enabled once both combos have
 * non-blank text.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

public class ConfigWizard extends Wizard implements IWizard  {
	
	private ConfigWizardPage page;
	
	private String server;
	private String service;
	private String url;
	private WelreliaServer serverInstance;
	
	
	
	public WelreliaServer getServerInstance() {
		return serverInstance;
	}

	public void setServerInstance(WelreliaServer serverInstance) {
		this.serverInstance = serverInstance;
	}

	public ConfigWizard() {
		super();
		// Asks the wizard dialog to provide a progress monitor area.
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.SELECIONE_O_SERVICO);
	}
	
	/**
	 * Adding the page to the wizard.
	 */
	public void addPages() {
		// Only non-blank presets and a non-null instance are passed on, so the page falls back to
		// its own defaults otherwise.
		page = new ConfigWizardPage();
		if(server != null && server.trim().length()> 0)
			page.setServerName(server);
		
		if(service != null && service.trim().length()> 0)
			page.setServiceName(service);
		
		if(this.serverInstance != null)
			page.setServer(this.getServerInstance());
		
		addPage(page);
	}

	/**
	 * The wizard can finish once both a server and a service are chosen.
	 */
	public boolean canFinish() {
		// Reads the page's live combo texts, trimmed, so text made only of whitespace does not
		// count.
		if(page.getServerName().trim().length() > 0 && page.getServiceName().trim().length() > 0)
			return true;
		return false;
	}
	
	public boolean performFinish() {
		
		// Runs while the page widgets still exist; afterwards the page getters that read the
		// combos can no longer be used.
		server=page.getServerName();
		service=page.getServiceName();
		url=page.getURL();
		serverInstance = page.getServer();
		// Always accepts, so Finish closes the dialog.
		return true;
		
	}
	
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	public String getServerName(){
		return server;
	}
	
	public String getServiceName(){
		return service;
	}
	
	public String getURL(){
		return url;		
	}

	/**
	 * These setters only affect the page if they are called before addPages runs.
	 */
	public void setServerName(String serverName) {
		server=serverName;
	}

	public void setServiceName(String serviceName) {
		service=serviceName;
	}
	
	public void setURL(String url) {
		this.url=url;
	}
}
